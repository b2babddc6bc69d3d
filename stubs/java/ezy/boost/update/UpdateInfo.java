// Stand-in for ezy.boost.update.UpdateInfo of the czy1121/update library (not served): the check
// result; the app fills it and hands it over as JSON (Gson field names).
package ezy.boost.update;

public class UpdateInfo {

    public boolean hasUpdate;
    public String versionName;
    public String url;
    public String md5;
}
