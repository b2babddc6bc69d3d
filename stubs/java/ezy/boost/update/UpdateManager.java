// Stand-in for ezy.boost.update.UpdateManager of the czy1121/update library (not served).
// check() runs the checker, parses the UpdateInfo JSON it hands to the ICheckAgent, and when
// hasUpdate asks the prompter. Downloading and installing the APK is an outside service that is not
// done here: accepting the update (IUpdateAgent.update) just ends the flow. Whenever the flow ends
// (no update, unreadable answer, no prompter, update accepted) an UpdateResultMessage is posted on
// the default EventBus.
package ezy.boost.update;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.greenrobot.eventbus.EventBus;

public final class UpdateManager {

    private UpdateManager() {
    }

    public static Builder create(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private String url;
        private boolean wifiOnly;
        private IUpdateChecker checker;
        private IUpdatePrompter prompter;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setWifiOnly(boolean wifiOnly) {
            this.wifiOnly = wifiOnly;
            return this;
        }

        public Builder setChecker(IUpdateChecker checker) {
            this.checker = checker;
            return this;
        }

        public Builder setPrompter(IUpdatePrompter prompter) {
            this.prompter = prompter;
            return this;
        }

        public void check() {
            if (checker == null) {
                finish();
                return;
            }
            checker.check(new ICheckAgent() {
                private boolean answered;

                @Override
                public void setInfo(String json) {
                    if (answered) {
                        return;
                    }
                    answered = true;
                    onInfo(json);
                }
            }, url);
        }

        private void onInfo(String json) {
            UpdateInfo info;
            try {
                info = new Gson().fromJson(json, UpdateInfo.class);
            } catch (JsonParseException e) {
                info = null;
            }
            if (info == null || !info.hasUpdate || prompter == null) {
                finish();
                return;
            }
            prompter.prompt(new IUpdateAgent() {
                private boolean done;

                @Override
                public void update() {
                    if (!done) {
                        done = true;
                        finish();
                    }
                }
            });
        }

        private void finish() {
            EventBus.getDefault().post(new UpdateResultMessage());
        }
    }
}
