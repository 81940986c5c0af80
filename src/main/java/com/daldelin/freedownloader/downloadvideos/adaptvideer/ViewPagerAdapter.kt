/*
 * Supplies a pager with fragments and tab titles kept in two parallel lists that addFragment
 * fills, so one index selects both a fragment and its title. getItem, getCount, getPageTitle and
 * getTabViewTags all read those lists by position.
 */
package com.daldelin.freedownloader.downloadvideos.adaptvideer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.daldelin.freedownloader.downloadvideos.R

class ViewPagerAdapter(val context: Context, fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {
    private val listOfFragments:ArrayList<Fragment> = ArrayList()
    private val fragmentName: ArrayList<String> = ArrayList()

    override fun getItem(position: Int): Fragment {
        return listOfFragments[position]
    }


    /**
     * Appending to both lists together keeps each fragment and its title at the same index.
     */
    fun addFragment(fragment: Fragment, name: String) {
        listOfFragments.add(fragment)
        fragmentName.add(name)

    }

    override fun getCount(): Int {
        return listOfFragments.size

    }

    override fun getPageTitle(position: Int): CharSequence? {
        return fragmentName[position]
    }

    /**
     * Inflates a new tab view on every call, labelled with that position's title.
     */
    fun getTabViewTags(position: Int): View {

        val tab = LayoutInflater.from(context).inflate(R.layout.catagory_tablayout, null)
        val tv = tab.findViewById<View>(R.id.tabName) as TextView
        tv.text = fragmentName[position]
        return tab
    }

}
