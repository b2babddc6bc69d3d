// Stand-in for ezy.boost.update.IUpdatePrompter of the czy1121/update library (not served): asks
// the user about an available update.
package ezy.boost.update;

public interface IUpdatePrompter {

    void prompt(IUpdateAgent agent);
}
