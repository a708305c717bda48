/*
 * Keeps five tab views and five fragment classes paired by index; select(index) is the single path
 * that changes the shown fragment, used by tab clicks and at creation. Fragments are looked up by
 * their class name as tag, so fragments restored after recreation are reused rather than added
 * again, and the selected index is carried across recreation in the saved state.
 */
package com.brarero.app

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarero.R
import com.brarero.exam.ExamIndex
import com.brarero.home.HomeFragment
import com.brarero.home.ai.AIFragment
import com.brarero.home.discover.DiscoverIndex
import com.brarero.user.MineIndex

/**
 * The main page (/app/main): the tab bar, one HomeTabItemView per tab, over the fragment of the
 * selected tab. A tab's fragment is created on its first selection and kept (hidden) afterwards.
 */
@Route(path = "/app/main")
class MainActivity : FragmentActivity() {
    private val fragments = listOf<Class<out Fragment>>(
        HomeFragment::class.java,
        ExamIndex::class.java,
        DiscoverIndex::class.java,
        AIFragment::class.java,
        MineIndex::class.java
    )
    private lateinit var tabs: List<HomeTabItemView>
    private var selected = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Order must match fragments: tabs[i] selects fragments[i].
        tabs = listOf(
            findViewById(R.id.tab_home),
            findViewById(R.id.tab_exam),
            findViewById(R.id.tab_discover),
            findViewById(R.id.tab_ai),
            findViewById(R.id.tab_mine)
        )
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { select(index) } }
        // The first tab on a fresh start, the saved tab after recreation.
        select(savedInstanceState?.getInt(KEY_TAB) ?: 0)
    }

    private fun select(index: Int) {
        selected = index
        val transaction = supportFragmentManager.beginTransaction()
        fragments.forEachIndexed { i, cls ->
            val fragment = supportFragmentManager.findFragmentByTag(cls.name)
            when {
                // Other tabs' fragments are hidden, not removed, keeping their state; tabs never
                // opened have none to hide.
                i != index -> fragment?.let { transaction.hide(it) }
                fragment == null -> transaction.add(R.id.main_container, cls, null, cls.name)
                else -> transaction.show(fragment)
            }
        }
        transaction.commit()
        // Exactly one tab is marked selected.
        tabs.forEachIndexed { i, tab -> tab.updateSelected(i == index) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_TAB, selected)
    }

    private companion object {
        const val KEY_TAB = "tab"
    }
}
