// Stand-in for ezy.boost.update.UpdateResultMessage of the czy1121/update library (not served): the
// EventBus event UpdateManager posts when an update flow ends.
package ezy.boost.update;

public class UpdateResultMessage {
}
