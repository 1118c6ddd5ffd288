/*
 * Parcelable record of one permission: display name, icon resource, two text fields, a permission
 * code and a grant state. State 1 means granted. PermissionProcessFragment sets the state, and
 * PermissionListAdapter reads it through isGranted. Instances can be passed through a Parcel.
 */
package com.test.rommatch.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AutoPermission implements Parcelable {

    private String name;
    private int iconRes;
    private String description;
    private String detail;
    private int code;
    /**
     * Starts at 0; only the value 1 counts as granted, and any other value reads as not granted.
     */
    private int state = 0;

    public AutoPermission(int code) {
        this.code = code;
    }

    /**
     * 判断权限是否授权
     */
    public boolean isGranted() {
        return state == 1;
    }

    /// 成员赋值
    public void setName(String name) {
        this.name = name;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }


    ///取成员值
    public  int  getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public int getIconRes() {
        return iconRes;
    }


    public AutoPermission() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other would put values in the wrong fields.
     */
    protected AutoPermission(Parcel in) {
        name = in.readString();
        description = in.readString();
        detail = in.readString();
        code = in.readInt();
        state = in.readInt();
        iconRes = in.readInt();
    }

    public static final Creator<AutoPermission> CREATOR = new Creator<AutoPermission>() {
        @Override
        public AutoPermission createFromParcel(Parcel in) {
            return new AutoPermission(in);
        }

        @Override
        public AutoPermission[] newArray(int size) {
            return new AutoPermission[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor: name, description, detail, code, state,
     * iconRes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(detail);
        dest.writeInt(code);
        dest.writeInt(state);
        dest.writeInt(iconRes);
    }
}
