// Stand-in for ezy.boost.update.IUpdateChecker of the czy1121/update library (not served): the app's
// version check, which answers through ICheckAgent.setInfo.
package ezy.boost.update;

public interface IUpdateChecker {

    void check(ICheckAgent agent, String url);
}
