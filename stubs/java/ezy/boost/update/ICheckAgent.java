// Stand-in for ezy.boost.update.ICheckAgent of the czy1121/update library (not served): takes the
// check result as UpdateInfo JSON.
package ezy.boost.update;

public interface ICheckAgent {

    void setInfo(String info);
}
