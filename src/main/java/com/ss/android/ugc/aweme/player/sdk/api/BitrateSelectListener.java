package com.ss.android.ugc.aweme.player.sdk.api;

import com.ss.android.ugc.aweme.player.sdk.model.PlayerModel;

/**
 * Steps of a bitrate selection that a selector can take part in; each step is optional.
 * handlerType says which selection runs, timing when it runs.
 */
public interface BitrateSelectListener {
    default void onSelect(int handlerType, int timing, PlayerModel playerModel) {
    }

    default void onSelectPreload(int handlerType, int timing, PlayerModel playerModel) {
    }

    default void onBeforeSelectHook(int handlerType, int timing, PlayerModel playerModel) {
    }

    default void onAfterSelectHook(int handlerType, int timing, PlayerModel playerModel) {
    }

    default void onBeforeSelect(int handlerType, int timing, PlayerModel playerModel) {
    }

    default void onAfterSelect(int handlerType, int timing, PlayerModel playerModel) {
    }

    default void onSelectResult(int handlerType, int timing, PlayerModel.Definition result) {
    }

    default void onDefinitionSelected(int type, int code, PlayerModel.Definition definition) {
    }

    default void onModelSelected(int type, int code, PlayerModel model) {
    }

    default void onModelChanged(int type, int code, PlayerModel model) {
    }
}
