// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, not served from Maven Central):
// the UI-less fragment that holds the system permission request and relays its answer.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {
    private static final int REQUEST_CODE = 42;

    private final List<String[]> pendingPermissions = new ArrayList<>();
    private final List<PublishSubject<Boolean>> pendingSubjects = new ArrayList<>();

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    @SuppressWarnings("deprecation")
    Observable<Boolean> request(String[] permissions) {
        PublishSubject<Boolean> subject = PublishSubject.create();
        pendingPermissions.add(permissions);
        pendingSubjects.add(subject);
        requestPermissions(permissions, REQUEST_CODE);
        return subject;
    }

    /**
     * Answers every request waiting here: true when each of its permissions was granted in this
     * result or is held already. A cancelled dialog (empty result) answers false.
     */
    @Override
    @SuppressWarnings("deprecation")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // Unlike the library's fragment, which emits one Permission with its rationale flag per
        // permission and leaves permissions outside the result waiting, this stub gives each
        // waiting request one boolean from any result, and a permission absent from it counts as
        // granted only if already held.
        List<String[]> requests = new ArrayList<>(pendingPermissions);
        List<PublishSubject<Boolean>> subjects = new ArrayList<>(pendingSubjects);
        pendingPermissions.clear();
        pendingSubjects.clear();
        for (int i = 0; i < requests.size(); i++) {
            boolean granted = true;
            for (String permission : requests.get(i)) {
                if (!isGranted(permission, permissions, grantResults)) {
                    granted = false;
                    break;
                }
            }
            subjects.get(i).onNext(granted);
            subjects.get(i).onComplete();
        }
    }

    private boolean isGranted(String permission, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (permission.equals(permissions[i])) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return getContext() != null
                && ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }
}
