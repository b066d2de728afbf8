package io.dcloud.feature.uniapp.ui.action;

import java.util.List;

/**
 * Stand-in for the uni-app host SDK: what the page says of a component, its type and the events it
 * listens to.
 */
public class AbsComponentData {
    public final String type;
    public final List<String> events;

    public AbsComponentData(String type, List<String> events) {
        this.type = type;
        this.events = events;
    }
}
