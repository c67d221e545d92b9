/*
 * Keeps one PublishSubject per pending permission name so that permission results can be delivered
 * as Rx emissions. A caller registers a subject with putSubject and then calls askForPermissions.
 * When the system reports back with this fragment's request code, the fragment works out the
 * rationale flag for each permission and dispatches the results. Each matched subject gets one
 * Permission, is completed and is removed from the map. The fragment is retained across
 * configuration changes, so the map outlives activity recreation.
 */
package com.calsato.rx;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;

/**
 * Internal Fragment to handle permission requests and subject notifies.
 */
public class PermissionFragment extends Fragment {

    /**
     * Passed to requestPermissions and checked in onRequestPermissionsResult, so results that
     * arrive with any other request code are ignored.
     */
    private static final int REQUEST_CODE = 42;


    /** Inner subjects used to emit permission results **/
    private Map<String, PublishSubject<Permission>> subjects = new HashMap<>();

    /** Checks if logs should be displayed **/
    private boolean logging;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);//就前面设置个fragment不销毁
        // Retaining the instance keeps the subjects map alive when the activity is recreated, so a
        // result that arrives afterwards still finds its subject.
        setRetainInstance(true);
    }

    /**
     * Requests the given permissions from the system.
     */
    @TargetApi(Build.VERSION_CODES.M)
    void askForPermissions(@NonNull String[] permissions) {
        // The answer arrives asynchronously in onRequestPermissionsResult on this same fragment.
        requestPermissions(permissions, REQUEST_CODE);
    }

    /**
     * Handles permission requests responses.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,//结果，查看是否有拒绝某些权限
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The flags are read after the user answers; Android reports false for a granted
        // permission or one denied with "don't ask again", and true after a plain denial.
        if (requestCode == REQUEST_CODE) {
            //用了是否“不再询问的东西 了详情看Activity的shouldShowRequestPermissionRationale”
            boolean[] shouldShowRequestPermissionRationale = new boolean[permissions.length];

            for (int i = 0; i < permissions.length; i++) {
                shouldShowRequestPermissionRationale[i] = shouldShowRequestPermissionRationale(permissions[i]);
            }
            dispatchPermissionResults(permissions,grantResults,shouldShowRequestPermissionRationale);
        }
    }

    /**
     * The three arrays run in parallel by index. For example, permissions [CAMERA, SMS] with
     * results [GRANTED, DENIED] emit Permission(CAMERA, true, …) and then Permission(SMS, false,
     * …). Each subject is removed before it emits, so a later request for the same permission must
     * register a fresh subject.
     */
    void dispatchPermissionResults(String[] permissions, int[] grantResults, boolean[] shouldShowRequestPermissionRationale) {

        for (int i = 0, size = permissions.length; i < size; i++) {
            log("onRequestPermissionsResult  " + permissions[i]);
            // Find the corresponding subject
            PublishSubject<Permission> subject = subjects.get(permissions[i]);
            if (subject == null) {
                // No subject found
                Log.e("RxPermissions", "RxPermissions.onRequestPermissionsResult invoked but didn't find the corresponding permission request.");
                // This return leaves the whole loop, so permissions after the unmatched one in the
                // same result get no emission.
                return;
            }
            subjects.remove(permissions[i]);//删除掉河了
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(permissions[i], granted, shouldShowRequestPermissionRationale[i]));//返回了
            subject.onComplete();
        }
    }

    /**
     * Checks if permission is granted or not.
     */
    @TargetApi(Build.VERSION_CODES.M)
    boolean isGranted(String permission) {
        // Requires the fragment to be attached, since getActivity supplies the context.
        return getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks if permission is revoked by the policy.
     */
    @TargetApi(Build.VERSION_CODES.M)
    boolean isRevokedByPolicy(String permission) {
        return getActivity().getPackageManager().isPermissionRevokedByPolicy(permission, getActivity().getPackageName());
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    public PublishSubject<Permission> getSubject(@NonNull String permission) {
        return subjects.get(permission);
    }

    public boolean hasSubject(@NonNull String permission) {
        return subjects.containsKey(permission);
    }

    /**
     * Like HashMap.put, returns the subject previously registered for this permission, or null,
     * and replaces it.
     */
    public PublishSubject<Permission> putSubject(@NonNull String permission, @NonNull PublishSubject<Permission> subject){
        return subjects.put(permission,subject);
    }

    void log(String message) {
        if (logging) Log.d("RxPermissions", message);
    }
}
