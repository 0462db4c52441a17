/*
 * Receives the outcome of the navigation lookup and turns it into a connection attempt. When
 * connection entries are supplied, either outcome sets the native environment from the cached
 * private-cloud setting and calls connectHandler.connect with the app key, ip ports,
 * connection-policy flag and entries. Only an error with no entries ends the flow, by reporting
 * errorCode and clearing the navigation observer. On every path, the file-transfer service type is
 * set from the same cached setting.
 */
package io.rong.imlib;

import io.rong.common.RLog;
import io.rong.imlib.filetransfer.FileTransferClient;
import io.rong.imlib.filetransfer.FtConst;
import io.rong.imlib.navigation.NavigationCacheHelper;
import io.rong.imlib.navigation.NavigationClient;
import io.rong.imlib.navigation.NavigationObserver;

class NavigationConnectObserver implements NavigationObserver {
    final NativeClient client;
    final String appKey;
    final boolean privateCloud;
    final NativeClient.IResultCallback callback;

    NavigationConnectObserver(NativeClient client, String appKey, boolean privateCloud, NativeClient.IResultCallback callback) {
        this.client = client;
        this.appKey = appKey;
        this.privateCloud = privateCloud;
        this.callback = callback;
    }

    @Override
    public void onError(String ipPorts, NativeObject.ConnectionEntry[] connectionEntries, int errorCode) {
        RLog.e("NativeClient", "[connect] get cmp error: " + NativeClient.connectionEntryArrayToString(connectionEntries) + ", errorCode = " + errorCode);
        boolean isPrivateCloud = NavigationCacheHelper.getPrivateCloudConfig(this.client.context);
        // Even on error, supplied entries are still used to connect; only a null or empty array
        // stops here.
        if (connectionEntries == null || connectionEntries.length == 0) {
            this.callback.onError(errorCode);
            NavigationClient.getInstance().clearObserver();
        } else {
            this.client.nativeObj.SetEnvironment(isPrivateCloud);
            boolean quantityPolicy = NavigationCacheHelper.isConnPolicyEnable(this.client.context);
            // The constructor's privateCloud flag goes to connect unchanged and is separate from
            // the cached setting read above.
            this.client.connectHandler.connect(this.appKey, ipPorts, quantityPolicy, connectionEntries, this.privateCloud, this.callback);
        }
        FileTransferClient.getInstance().setServiceType(isPrivateCloud ? FtConst.ServiceType.PRIVATE_CLOUD : FtConst.ServiceType.QI_NIU);
    }

    @Override
    public void onSuccess(String ipPorts, NativeObject.ConnectionEntry[] connectionEntries) {
        RLog.d("NativeClient", "[connect] get cmp success: " + NativeClient.connectionEntryArrayToString(connectionEntries));
        boolean isPrivateCloud = NavigationCacheHelper.getPrivateCloudConfig(this.client.context);
        // SetEnvironment runs before connect, so the native layer is configured before any attempt
        // starts.
        this.client.nativeObj.SetEnvironment(isPrivateCloud);
        FileTransferClient.getInstance().setServiceType(isPrivateCloud ? FtConst.ServiceType.PRIVATE_CLOUD : FtConst.ServiceType.QI_NIU);
        boolean quantityPolicy = NavigationCacheHelper.isConnPolicyEnable(this.client.context);
        this.client.connectHandler.connect(this.appKey, ipPorts, quantityPolicy, connectionEntries, this.privateCloud, this.callback);
    }
}
