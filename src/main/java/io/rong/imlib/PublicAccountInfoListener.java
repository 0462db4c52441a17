/*
 * Converts native public-account records into a PublicServiceProfileList and passes it to
 * callback.onSuccess. A native error code goes to callback.onError unchanged.
 */
package io.rong.imlib;

import android.net.Uri;

import io.rong.common.RLog;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.PublicServiceProfileList;

import java.util.ArrayList;

class PublicAccountInfoListener implements NativeObject.AccountInfoListener {
    final NativeClient client;
    final NativeClient.IResultCallback callback;

    PublicAccountInfoListener(NativeClient client, NativeClient.IResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void OnError(int errCode) {
        this.callback.onError(errCode);
    }

    @Override
    public void onReceived(NativeObject.AccountInfo[] accountInfos) {
        ArrayList<PublicServiceProfile> infos = new ArrayList<>();
        // Each record becomes one profile, in the same order, so an empty array still yields an
        // empty list delivered through onSuccess.
        for(int i = 0; i < accountInfos.length; ++i) {
            PublicServiceProfile profile = new PublicServiceProfile();
            profile.setTargetId(new String(accountInfos[i].getAccountId()));
            profile.setName(new String(accountInfos[i].getAccountName()));
            // The account type is mapped through Conversation.ConversationType.setValue, and the
            // URI text is parsed into a Uri.
            profile.setPublicServiceType(Conversation.ConversationType.setValue(accountInfos[i].getAccountType()));
            profile.setPortraitUri(Uri.parse(new String(accountInfos[i].getAccountUri())));
            String extra = new String(accountInfos[i].getExtra());
            // The extra field is logged at info level for every record before it is stored.
            RLog.i("NativeClient", "getPublicAccountInfoList extra:" + extra);
            profile.setExtra(extra);
            infos.add(profile);
        }
        PublicServiceProfileList serviceProfileList = new PublicServiceProfileList(infos);
        this.callback.onSuccess(serviceProfileList);
    }
}
