package com.nordenia.erp_phone

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Test side of the app's screens: wait for answers, follow started pages, read and click views. */
object Ui {

    /** Idles the main looper until cond holds (network answers arrive on it), or fails after 10 s. */
    fun waitUntil(what: String = "condition", cond: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    private val opened = mutableListOf<ActivityController<*>>()

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent ?: Intent(ErpApp.app, cls)).also { opened.add(it) }.setup().get()

    /** Stops the pages earlier tests opened and takes their windows away, so they don't redraw with this test's data. */
    fun closeAll() {
        opened.asReversed().forEach {
            runCatching { it.pause().stop() }
            runCatching { it.get().windowManager.removeViewImmediate(it.get().window.decorView) }
        }
        opened.clear()
    }

    /** The page that from started (waiting for it), launched as the system would. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        var intent: Intent? = null
        waitUntil("${cls.simpleName} to start") { intent = shadowOf(from).nextStartedActivity; intent != null }
        assertEquals(cls.name, intent!!.component!!.className)
        return launch(cls, intent)
    }

    private fun fragments(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The dialog of type cls the page or one of its fragments shows (waiting for it). */
    fun <T : DialogFragment> dialog(page: FragmentActivity, cls: Class<T>): T {
        var found: T? = null
        waitUntil("${cls.simpleName} to show") {
            found = fragments(page.supportFragmentManager).filterIsInstance(cls).firstOrNull { it.isResumed }
            found != null
        }
        return found!!
    }

    fun click(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun text(root: View, id: Int): String = root.findViewById<TextView>(id).text.toString()

    /** The texts a screen shows, in layout order, for the start example's print-out. */
    fun texts(root: View): List<String> {
        if (root.visibility != View.VISIBLE) return emptyList()
        if (root is TextView) return listOf(root.text.toString()).filter { it.isNotBlank() }
        if (root is ViewGroup) return (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        return emptyList()
    }

    /** The rows a list shows, laid out on a tall screen so every row is bound. */
    fun rows(rv: RecyclerView): List<View> {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        return (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /** A click on a view the app's click helper throttles (one click a second). */
    fun clickAgain(view: View) {
        Thread.sleep(1100)
        click(view)
    }

    /** Waits until the page's view shows the text. */
    fun waitText(page: Activity, id: Int, expected: String) = waitUntil("'$expected'") { text(page.window.decorView, id) == expected }

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

    /** Waits for the latest toast to read text. */
    fun toast(text: String) = waitUntil("toast $text") { lastToast() == text }

    /** A picker page: the row whose view nameId shows name is chosen, then confirmId is clicked. */
    fun pick(picker: Activity, listId: Int, nameId: Int, name: String, confirmId: Int) {
        val list = picker.findViewById<RecyclerView>(listId)
        waitUntil("'$name' to list") { rows(list).any { text(it, nameId) == name } }
        click(rows(list).first { text(it, nameId) == name })
        click(picker.findViewById(confirmId))
    }

    /** Makes page the top of the task as BaseActivity.isForeground reads it (scan results go to the page in front). */
    fun front(page: Activity) {
        val tasks = listOf(ActivityManager.RunningTaskInfo().apply { topActivity = page.componentName })
        shadowOf(page.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setTasks(tasks)
    }
}
