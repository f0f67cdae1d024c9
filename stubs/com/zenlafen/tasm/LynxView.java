// Stand-in for the Lynx engine's view (a renderer): it draws no template, it shows the template's
// address, and tells its clients the page started and loaded; global events and props are kept so
// a test can read them.
package com.zenlafen.tasm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.zenlafen.react.bridge.JavaOnlyArray;
import com.zenlafen.tasm.behavior.Behavior;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LynxView extends FrameLayout {
    private final List<LynxViewClient> clients = new ArrayList<>();
    private final List<Behavior> behaviors;
    private final Map<String, Object> globalProps = new HashMap<>();
    private final List<String> sentEvents = new ArrayList<>();
    private final TextView label;
    private String templateUrl;
    private TemplateData templateData;
    private boolean destroyed;

    public LynxView(Context context) {
        this(context, new ArrayList<Behavior>());
    }

    LynxView(Context context, List<Behavior> behaviors) {
        super(context);
        this.behaviors = behaviors;
        label = new TextView(context);
        addView(label);
    }

    public void addLynxViewClient(LynxViewClient client) {
        if (client != null) clients.add(client);
    }

    public void removeLynxViewClient(LynxViewClient client) {
        clients.remove(client);
    }

    public void renderTemplateUrl(String url, TemplateData data) {
        templateUrl = url;
        templateData = data;
        label.setText(url);
        for (LynxViewClient c : new ArrayList<>(clients)) c.onPageStart(url);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            for (LynxViewClient c : new ArrayList<>(clients)) {
                c.onRuntimeReady();
                c.onFirstScreen();
                c.onLoadSuccess();
            }
        });
    }

    public void updateData(TemplateData data) {
        templateData = data;
        for (LynxViewClient c : new ArrayList<>(clients)) c.onPageUpdate();
    }

    public void setGlobalProps(Map<String, ?> props) {
        if (props != null) globalProps.putAll(props);
    }

    /**
     * Only the event name is kept and the params are dropped, while Lynx delivers the event with
     * its params to the page's script.
     */
    public void sendGlobalEvent(String name, JavaOnlyArray params) {
        sentEvents.add(name);
    }

    /**
     * These three do nothing here, while Lynx passes the new screen size and the move to
     * background or foreground on to the page.
     */
    public void updateScreenMetrics(int width, int height) {}
    public void onEnterBackground() {}
    public void onEnterForeground() {}

    public void destroy() {
        destroyed = true;
        clients.clear();
    }

    public String getTemplateUrl() { return templateUrl; }
    public TemplateData getTemplateData() { return templateData; }
    public Map<String, Object> getGlobalProps() { return globalProps; }
    public List<String> getSentEvents() { return sentEvents; }
    public List<Behavior> getBehaviors() { return behaviors; }
}
