/*
 * Holds a word count and a word list as Compose snapshot state, both seeded from the current
 * user's info fetched through ServiceLocator; the WordRepository is only stored.
 */
package com.brarero.home.dialog;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.lifecycle.ViewModel;

import com.brarero.user.api.IUserService;

import locator.ServiceLocator;

import data.WordRepository;

import text.StringUtils;

public final class WordSettingVModel extends ViewModel {
    public final WordRepository model;
    public final MutableIntState wordNumber;
    public final SnapshotStateList words;

    public WordSettingVModel(WordRepository wordRepository) {
        this.model = wordRepository;
        this.wordNumber = SnapshotIntStateKt.mutableIntStateOf(ServiceLocator.get(IUserService.class).getUserInfo().getWordNumber());
        this.words = SnapshotStateKt.mutableStateListOf();
        String mode = ServiceLocator.get(IUserService.class).getUserInfo().getMode();
        if (mode != null) {
            // An empty mode is treated like null, so words stays empty; otherwise words gets the
            // pieces StringUtils.split returns for a comma separator.
            if (!(mode.length() > 0)) {
                mode = null;
            }
            if (mode != null) {
                this.words.addAll(StringUtils.split(mode, new String[]{","}));
            }
        }
    }
}
