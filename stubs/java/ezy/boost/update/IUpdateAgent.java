// Stand-in for ezy.boost.update.IUpdateAgent of the czy1121/update library (not served): what the
// prompter calls when the user accepts the update.
package ezy.boost.update;

public interface IUpdateAgent {

    void update();
}
