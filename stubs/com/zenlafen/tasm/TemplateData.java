// Stand-in for the Lynx engine's template data: the JSON a page is rendered with.
package com.zenlafen.tasm;

import java.util.Map;
import org.json.JSONObject;

public class TemplateData {
    private final String json;

    private TemplateData(String json) { this.json = json; }

    public static TemplateData empty() { return new TemplateData("{}"); }
    public static TemplateData fromString(String json) { return new TemplateData(json == null ? "{}" : json); }
    public static TemplateData fromMap(Map<String, Object> map) { return new TemplateData(new JSONObject(map).toString()); }

    public String toJson() { return json; }

    @Override
    public String toString() { return json; }
}
