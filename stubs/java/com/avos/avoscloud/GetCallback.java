// Stand-in for the LeanCloud Android SDK (not served by any registry): answer of a single-object
// query; called on the main thread with the object (null when none matched) or an error.
package com.avos.avoscloud;

public abstract class GetCallback<T extends AVObject> {
    public abstract void done(T object, AVException e);
}
