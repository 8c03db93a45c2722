/*
 * Checks and requests runtime permissions for one Activity in five groups: storage, contacts,
 * phone calls, camera and location. Each request method asks through ActivityCompat with its own
 * request code, and the platform hands back that code with the permission and grant arrays. The
 * matching result method compares the code and, except for location, the permission names before
 * reading the grants. Most result methods show a Toast when they reject, so calling the wrong one
 * with another request's result still shows its message.
 */
package com.pelnono.www.myjobmychoices.others;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionsDelegate {

    private final Activity activity;

    /**
     * The five codes are distinct, 10 to 14, so each result method can recognise its own request.
     * REQUEST_CODE belongs to the storage pair.
     */
    private static final int REQUEST_CODE = 10;
    private static final int GPS_REQUEST_CODE = 11;
    private static final int CONTACT_REQUEST_CODE = 12;
    private static final int CAMERA_REQUEST_CODE = 13;
    private static final int CALL_REQUEST_CODE = 14;

    public PermissionsDelegate(Activity activity) {
        this.activity = activity;
    }

    public boolean hasExternalPermission() {
        return ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasContactPermission() {
        return ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasCallPermission() {
        return ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Either permission is enough, so a user who grants only approximate location still passes.
     */
    public boolean hasGPSPermission(){
        int gps1 = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        int gps2 = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
        return gps1 == PackageManager.PERMISSION_GRANTED || gps2 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Read and write are requested together in this order, and resultGranted checks index 0 for
     * read and index 1 for write.
     */
    public void requestExternalPermission() {
        ActivityCompat.requestPermissions(
                activity,
                new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                REQUEST_CODE
        );
    }

    public void requestContactPermission() {
        ActivityCompat.requestPermissions(
                activity,
                new String[]{
                        Manifest.permission.READ_CONTACTS
                },
                CONTACT_REQUEST_CODE
        );
    }

    public void requestCallPermission() {
        ActivityCompat.requestPermissions(
                activity,
                new String[]{
                        Manifest.permission.CALL_PHONE
                },
                CALL_REQUEST_CODE
        );
    }

    public void requestCameraPermission(){
        ActivityCompat.requestPermissions(
                activity,
                new String[]{
                        Manifest.permission.CAMERA
                },
                CAMERA_REQUEST_CODE
        );
    }

    /**
     * Both location permissions go out in one request. resultGpsGranted accepts a grant of either
     * one.
     */
    public void requestGPSPermission(){
        ActivityCompat.requestPermissions(
                activity,
                new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                },
                GPS_REQUEST_CODE
        );
    }

    /**
     * Returns true only when the code is 10, the first two names are read and write storage in
     * that order, and both were granted. A different code shows the storage Toast and returns
     * false. An empty grant array, which the platform sends when the request is interrupted,
     * returns false without a message.
     */
    public boolean resultGranted(
            int requestCode,
            String[] permissions,
            int[] grantResults) {

        if (requestCode != REQUEST_CODE) {
            Toast.makeText(activity, "Please allow read & write permission to continue", Toast.LENGTH_SHORT).show();
            return false;
        } else if (grantResults.length < 1) {
            return false;
        } else if (!permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE) || !permissions[1].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(activity, "Please allow read & write permission to continue", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Unlike the other result methods, a wrong code returns false silently. A grant of either
     * location permission gives true; if both are denied, the Toast sends the user to settings,
     * because further requests may no longer show a dialog.
     */
    public boolean resultGpsGranted(
            int requestCode,
            String[] permissions,
            int[] grantResults) {

        if (requestCode != GPS_REQUEST_CODE) {
            return false;
        } else if (grantResults.length < 1) {
            return false;
        } else  if (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults[1] == PackageManager.PERMISSION_GRANTED){
            return true;
        }else {
            Toast.makeText(activity, "Please grant location permission from settings", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Same checks as the storage method for the single contacts permission: right code, name at
     * index 0, then that one grant.
     */
    public boolean resultContactGranted(
            int requestCode,
            String[] permissions,
            int[] grantResults) {

        if (requestCode != CONTACT_REQUEST_CODE) {
            Toast.makeText(activity, "Please allow contact permission to continue", Toast.LENGTH_SHORT).show();
            return false;
        } else if (grantResults.length < 1) {
            return false;
        } else if (!permissions[0].equals(Manifest.permission.READ_CONTACTS)) {
            Toast.makeText(activity, "Please allow contact permission to continue", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return grantResults[0] == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Same pattern for CALL_PHONE; only grantResults[0] decides the result.
     */
    public boolean resultCallGranted(
            int requestCode,
            String[] permissions,
            int[] grantResults) {

        if (requestCode != CALL_REQUEST_CODE) {
            Toast.makeText(activity, "Please allow call permission to continue", Toast.LENGTH_SHORT).show();
            return false;
        } else if (grantResults.length < 1) {
            return false;
        } else if (!permissions[0].equals(Manifest.permission.CALL_PHONE)) {
            Toast.makeText(activity, "Please allow call permission to continue", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return grantResults[0] == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Same pattern for CAMERA; a mismatched code or name shows the camera Toast and returns false.
     */
    public boolean resultCameraGranted(
            int requestCode,
            String[] permissions,
            int[] grantResults) {

        if (requestCode != CAMERA_REQUEST_CODE) {
            Toast.makeText(activity, "Please allow camera permission to continue", Toast.LENGTH_SHORT).show();
            return false;
        } else if (grantResults.length < 1) {
            return false;
        } else if (!permissions[0].equals(Manifest.permission.CAMERA)) {
            Toast.makeText(activity, "Please allow camera permission to continue", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return grantResults[0] == PackageManager.PERMISSION_GRANTED;
        }
    }
}
