// Stand-in for RxPermissions 0.10.x (not served by any registry): the headless fragment that asks
// the system for permissions and hands each answer to the waiting subject.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import io.reactivex.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {

    private final SparseArray<PublishSubject<Boolean>> pending = new SparseArray<>();
    private int nextRequestCode = 1;

    void requestPermissions(String[] permissions, PublishSubject<Boolean> subject) {
        // Fragment request codes must fit in 16 bits.
        int requestCode = nextRequestCode;
        nextRequestCode = nextRequestCode % 0xfffe + 1;
        pending.put(requestCode, subject);
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PublishSubject<Boolean> subject = pending.get(requestCode);
        if (subject == null) {
            return;
        }
        pending.remove(requestCode);
        // An interrupted request comes back with no results; it counts as not granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        subject.onNext(granted);
        subject.onComplete();
    }
}
