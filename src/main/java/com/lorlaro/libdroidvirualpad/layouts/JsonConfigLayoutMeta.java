/*
 * Builds a platform layout from JSON text. The top-level width, height, padding, spacing,
 * joystick2dpad and dpad8direction keys are required, and autoLayout is optional. Each entry of
 * the nodes array becomes a VPLayoutMeta appended to metas. Any parse or lookup failure is logged
 * and sets valid to false. Fields and metas assigned before the failure stay in place.
 */
package com.lorlaro.libdroidvirualpad.layouts;

import android.util.Log;

import com.lorlaro.libdroidvirualpad.VPComponentCreator;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConfigLayoutMeta extends VPPlatformLayoutMeta {
    public JsonConfigLayoutMeta(String platformLayoutsJsonText) {
        try {
            JSONObject root = new JSONObject(platformLayoutsJsonText);
            this.width = root.getInt("width");
            this.height = root.getInt("height");
            this.padding = root.getInt("padding");
            this.spacing = root.getInt("spacing");
            this.joystick2dpad = root.getBoolean("joystick2dpad");
            this.dpad8direction = root.getBoolean("dpad8direction");
            if(root.has("autoLayout")) {
                this.autoLayout = root.getBoolean("autoLayout");
            }
            JSONArray nodes = root.getJSONArray("nodes");
            for(int i = 0; i < nodes.length(); i++) {
                JSONObject node = nodes.getJSONObject(i);
                int id = node.getInt("id");
                int align = node.getInt("align");
                double width = node.getDouble("width");
                double height = node.getDouble("height");
                int row = node.getInt("row");
                int column = node.getInt("column");

                // The numeric id is used as an ordinal into VPComponentType, so ids must follow
                // the enum's declaration order. An out-of-range id throws and ends up in the catch
                // below.
                VPComponentCreator.VPComponentType type = VPComponentCreator.VPComponentType.values()[id];
                VPLayoutMeta meta = new VPLayoutMeta(type, align, width, height, row, column);
                // The x, y, enabled and value keys are optional per node; an absent key leaves
                // that field as the constructor set it.
                if(node.has("x")) {
                    meta.x = node.getInt("x");
                }
                if(node.has("y")) {
                    meta.y = node.getInt("y");
                }
                if(node.has("enabled")) {
                    meta.enabled = node.getBoolean("enabled");
                }
                if(node.has("value")) {
                    meta.value = node.getInt("value");
                }
                metas.add(meta);
            }
        } catch (Exception e) {
            Log.e("VPView", "Error parsing JSON layout: " + e.getMessage());
            valid = false;
        }
    }
}
