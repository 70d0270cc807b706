// Part of the stand-in for com.luck.picture.lib.permissions.RxPermissions (PictureSelector 2.x):
// a headless fragment that asks the system for permissions (and, if given, opens a settings page),
// then removes itself and runs the done callback. Also used by the com.hjq.permissions stand-in.
package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

public class RxPermissionsFragment extends Fragment {
    private String[] mPermissions;
    private Intent mSettings;
    private Runnable mDone;

    public static void start(Activity activity, String[] permissions, Intent settings, Runnable done) {
        RxPermissionsFragment fragment = new RxPermissionsFragment();
        fragment.mPermissions = permissions;
        fragment.mSettings = settings;
        fragment.mDone = done;
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mDone == null) {
            // 界面重建后回调已丢失，直接移除
            finish();
        } else if (mPermissions.length > 0) {
            requestPermissions(mPermissions, 1);
        } else {
            startActivityForResult(mSettings, 2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mSettings != null) {
            startActivityForResult(mSettings, 2);
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        finish();
    }

    private void finish() {
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (mDone != null) {
            mDone.run();
        }
    }
}
