package io.dcloud.feature.uniapp.ui.component;

/**
 * Stand-in for the uni-app host SDK: a component's parent container. The host's page has none, so
 * it hands null.
 */
public abstract class AbsVContainer {
}
