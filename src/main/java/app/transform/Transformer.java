package app.transform;

import level.MessageLevel;

import action.SettingToggleAction;

/**
 * Converts one action into another; the log level passed along has no effect on the result in the
 * mode-based implementation.
 */
public interface Transformer {
    SettingToggleAction apply(SettingToggleAction action, MessageLevel logLevel);
}
