// Stand-in for OkGo 3.x's AbsCallback (com.lzy.okgo.callback, not served by any registry): the
// base for callbacks; as in the library, onError does nothing unless overridden.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class AbsCallback<T> implements Callback<T> {
    @Override
    public void onError(Response<T> response) {
    }
}
