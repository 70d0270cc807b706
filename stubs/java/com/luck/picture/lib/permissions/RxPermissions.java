// Stand-in for com.luck.picture.lib.permissions.RxPermissions (PictureSelector 2.x): request(...)
// emits true when all permissions are granted, asking the user for the missing ones first.
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {
    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                List<String> missing = missing(permissions);
                if (missing.isEmpty()) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                // The callback lives only in this fragment instance, so if the activity is
                // recreated mid-request nothing is ever emitted; the library's retained fragment
                // still delivers.
                RxPermissionsFragment.start(mActivity, missing.toArray(new String[0]), null, new Runnable() {
                    @Override
                    public void run() {
                        emitter.onNext(missing(permissions).isEmpty());
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    private List<String> missing(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
