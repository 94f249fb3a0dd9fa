/*
 * Process-wide singleton that keeps a list of activities in the order they were added, with the
 * last one treated as the top. Activities enter through addActivity and leave through removeAct.
 * Finishing through this class removes no entries, except finishAllActivity, which clears the
 * list.
 */
package com.evtelix.jpFiftyTone.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

class MyActivityManager {

    var listActivity: MutableList<Activity> = ArrayList()

    /**
     * Holder object defers creation of the single instance until instance is first read.
     */
    private object Holder {
        val instance = MyActivityManager()
    }

    companion object {
        val instance: MyActivityManager
            get() = Holder.instance
    }

    /**
     * 从管理activity的集合中删除一个已经存在的activity
     *
     * @param activity
     */
    fun removeAct(activity: Activity) {
        if (listActivity.contains(activity)) {
            listActivity.remove(activity)
        }
    }

    /**
     * Throws NoSuchElementException when the list is empty.
     */
    val topActivity: Activity
        get() = listActivity.last()

    /**
     * 返回已经存在的activity
     *
     * @param paramAct
     * @return
     */
    fun getActivity(paramAct: Class<*>): Activity? {
        var result: Activity? = null
        for (act in listActivity) {
            // Matches the exact class only, so subclasses of paramAct are not found; the earliest
            // added match wins.
            if (act.javaClass == paramAct) {
                result = act
                break
            }
        }
        return result
    }

    /**
     * 把一个activity添加到管理activity的集合
     *
     * @param activity
     */
    fun addActivity(activity: Activity) {
        if (!listActivity.contains(activity)) {
            listActivity.add(activity)
        }
    }

    /**
     * 结束指定的activity
     *
     * @param paramAct
     */
    fun finishActivity(paramAct: Class<*>) {
        for (act in listActivity) {
            if (act.javaClass == paramAct && !act.isFinishing) {
                act.finish()
                break
            }
        }
    }

    /**
     * 结束掉app的所有activity，并清空管理activity的集合
     */
    fun finishAllActivity() {
        for (act in listActivity) {
            if (!act.isFinishing) {
                act.finish()
            }
        }
        listActivity.clear()
    }

    /**
     * @Description 退出activity到指定位置停下
     * @param specialAct
     */
    fun finishActivityUtil(specialAct: Class<*>) {
        // When the target is an activity class not yet in the list, it is started from the first
        // entry, which is then finished.
        if (Activity::class.java.isAssignableFrom(specialAct)) {
            if (getActivity(specialAct) == null) {
                val intent = Intent(listActivity[0], specialAct)
                listActivity[0].startActivity(intent)
                listActivity[0].finish()
            }
        }
        // Walks from the top down, finishing each activity until one of exactly specialAct's class
        // is reached; e.g. with A, B, C and target A, C and then B are finished.
        for (index in listActivity.size - 1 downTo 0) {
            if (listActivity[index].javaClass == specialAct) {
                break
            }
            listActivity[index].finish()
        }
    }

    /**
     *
     * 统一的跳转行为
     *
     * @param ctx   context
     * @param clazz 跳转到的类
     * @param flag  跳转标志 如果没有可以直接为null
     */
    fun jumpTo(
        ctx: Context,
        clazz: Class<*>,
        flag: Int?
    ) {
        try {
            val mIntent = Intent()
            mIntent.setClass(ctx, clazz)
            if (flag != null) {
                mIntent.flags = flag
            }
            // Missing activities and null pointers are swallowed, so a failed jump does nothing.
            ctx.startActivity(mIntent)
        } catch (e: ActivityNotFoundException) {
        } catch (e: NullPointerException) {
        }
    }
}
