/*
 * Nothing changes when the request fails; on success the list, cache, index and loaded type are
 * updated in that order.
 */
package com.brarero.exam.favorite

/**
 * 加载有收藏题目的分类，选中 typeId 对应的分类（没有时选第一个）并加载它的收藏题目。
 */
suspend fun loadFavorites(vm: TopicFavoriteVModel) {
    vm.examRepository.getFavoriteTypes().onSuccess { list ->
        vm.typeList.value = list
        vm.cache.clear()
        val index = TopicFavoriteVModel.indexOfType(vm, vm.typeId).coerceAtLeast(0)
        vm.selectedIndex.intValue = index
        vm.loadType(index)
    }
}
