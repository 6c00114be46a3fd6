// Stand-in for the Bmob SDK (cn.bmob.v3.update): what an update check found.
package cn.bmob.v3.update;

public class UpdateResponse {
    /** Version code of the newest release. */
    public final int version_i;

    UpdateResponse(int version_i) {
        this.version_i = version_i;
    }
}
