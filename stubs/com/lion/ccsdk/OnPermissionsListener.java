// Stand-in for the channel SDK's permission callback.
package com.lion.ccsdk;

public interface OnPermissionsListener {
    void onSuccess(int requestCode);

    void onFail(int requestCode);

    void onCancel();

    /** True: the SDK shows its own tip dialog before onFail. */
    boolean onShowTipDialog();

    /** The tip text, or null for the SDK's own. */
    String getPermissionTip();
}
