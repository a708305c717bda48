/*
 * Tab state for the favorites screen: the type list, the selected index, and a snapshot map
 * caching each tab's questions under its index. selectIndex hands loadType to d.launchInScope only
 * for uncached tabs. loadType maps the index to a type and stores the repository result there.
 */
package com.brarero.exam.favorite

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.bumptech.glide.d
import com.brarero.protocol.bean.ExamPaperTypeBean
import repo.ExamRepository
import base.BaseViewModel

class TopicFavoriteVModel(repository: ExamRepository) : BaseViewModel(repository) {
    internal val examRepository = repository
    var typeId: Int = 0
    internal val typeList = mutableStateOf<List<ExamPaperTypeBean>>(emptyList())
    val selectedIndex = mutableIntStateOf(0)
    val beans = mutableStateListOf<ExamPaperTypeBean>()
    val cache = SnapshotStateMap<Int, Any>()
    val tabIndex = mutableIntStateOf(0)

    fun getTypeList(): List<ExamPaperTypeBean> =
        typeList.value

    fun selectIndex(index: Int) {
        // Re-selecting the current tab returns early and never reloads it.
        if (selectedIndex.intValue == index) return
        selectedIndex.intValue = index

        // 未缓存的分类才去加载
        val selectedId = selectedIndex.intValue
        if (cache[selectedId] == null) {
            d.launchInScope(this) { loadType(selectedId) }
        }
    }
    /** 第 index 个分类的收藏题目，存入 cache[index] */
    suspend fun loadType(index: Int) {
        val type = getTypeList().getOrNull(index) ?: return
        // An out-of-range index leaves cache untouched. A failed fetch leaves the entry absent, so
        // switching back to that tab later tries again.
        examRepository.getFavoriteQuestions(type.typeId).onSuccess { cache[index] = it }
    }

    companion object {
        /**
         * Returns -1 when no type has that typeId.
         */
        fun indexOfType(vModel: TopicFavoriteVModel, typeId: Int): Int =
            vModel.getTypeList().indexOfFirst { it.typeId == typeId }
    }
}
