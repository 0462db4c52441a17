// Stand-in for the QQ open SDK (not served by any registry): result callback of login, share and
// API calls.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
