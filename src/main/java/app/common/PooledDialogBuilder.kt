/*
 * One class whose constructors pick a setup by filling mode, payload and size, and whose methods
 * each assume one setup by casting payload, so a method called on the wrong setup fails with
 * ClassCastException. Mode 0 wraps dialog parameters (i_2) around a themed context; the setters
 * fill them and createDialog copies them onto a new n_2 dialog. Mode 1 keeps a fixed array used as
 * a stack: b pushes an instance after an identity check and g pops the last one. Other setups
 * compress a bitmap resource, set a bottom sheet state or make a billing call.
 */
package app.common

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import android.widget.ListAdapter
import android.widget.TextView
import android.widget.ListView as RecycleListView
import com.google.android.gms.internal.play_billing.j_2
import com.google.android.gms.internal.play_billing.r5_2
import com.google.android.gms.internal.play_billing.x_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.common.f_2
import app.common.g_2
import app.common.h_2
import app.common.i_2
import app.common.k_2
import app.common.n_2
import java.io.ByteArrayOutputStream
import java.util.Date

/**
 * Multi-purpose holder: [mode] tells which role [payload] and [size] serve
 * (dialog builder, object pool, bitmap transcoder, bottom sheet action or billing task).
 */
class PooledDialogBuilder : e0.c_2, t3.b_2, g0.q {
    /**
     * Only requestBillingOverride reads mode; every other method relies on the type of payload.
     */
    var mode: Int
    /**
     * Set by the constructor: a compress format, a pool array, a Date, dialog parameters,
     * g9.d_2.DEFAULT, or any object passed to the three-argument constructor.
     */
    val payload: Any?
    var size: Int = 0

    constructor(mode: Int) {
        // Every value except 8 is discarded, so PooledDialogBuilder(3) ends up with mode 5, JPEG
        // and quality 100.
        if (mode != 8) {
            // JPEG transcoder at full quality
            this.mode = 5
            payload = Bitmap.CompressFormat.JPEG
            size = 100
        } else {
            this.mode = mode
            // size stays 0 here, and createOptions passes it along with DEFAULT.
            payload = g9.d_2.DEFAULT
        }
    }

    /**
     * marker is ignored; it only keeps this overload apart from the one-argument constructor.
     */
    constructor(maxPoolSize: Int, @Suppress("UNUSED_PARAMETER") marker: Int) {
        mode = 1
        // Zero or a negative size throws IllegalArgumentException; the capacity never grows
        // afterwards.
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        payload = arrayOfNulls<Any?>(maxPoolSize)
    }

    constructor(size: Int, mode: Int, payload: Any?) {
        this.mode = mode
        this.payload = payload
        this.size = size
    }

    constructor(size: Int, date: Date) {
        mode = 9
        this.size = size
        payload = date
    }

    constructor(context: Context) : this(context, n_2.h(0, context))

    constructor(context: Context, themeResId: Int) {
        mode = 0
        payload = i_2(ContextThemeWrapper(context, n_2.h(themeResId, context)))
        // size keeps the caller's theme id rather than the n_2.h result, and createDialog hands
        // this stored id to the dialog.
        size = themeResId
    }

    /**
     * size holds the target sheet state; the result is always true.
     */
    override fun a(view: View?): Boolean {
        (payload as BottomSheetBehavior<*>).setState(size)
        return true
    }

    @Suppress("UNCHECKED_CAST")
    override fun b(instance: Any): Boolean {
        // Slots 0 until size hold pooled instances and the rest are null.
        val pool = payload as Array<Any?>
        val count = size
        var inPool = false
        // Matches by identity (===), so two equal but distinct objects can both be pooled.
        for (i in 0 until count) {
            if (pool[i] === instance) {
                inPool = true
                break
            }
        }
        // Releasing the same instance twice throws IllegalStateException.
        check(!inPool) { "Already in the pool!" }
        val next = size
        // A full pool keeps nothing: with capacity 2 and size 2 the instance is dropped and false
        // is returned.
        if (next < pool.size) {
            pool[next] = instance
            size = next + 1
            return true
        }
        return false
    }

    fun createOptions(): g9.a_2 {
        return g9.a_2(size, payload as g9.d_2)
    }

    fun createDialog(): n_2 {
        val params = payload as i_2
        val context = params.a
        val themeResId = size
        val dialog = n_2(context, themeResId)
        val customTitleView: View? = params.e
        val controller = dialog.D
        // A custom title view takes the place of both the title text and the icon.
        if (customTitleView != null) {
            controller.C = customTitleView
        } else {
            val title: CharSequence? = params.d
            if (title != null) {
                controller.e_3 = title
                val titleView: TextView? = controller.A
                if (titleView != null) {
                    titleView.setText(title)
                }
            }
            val icon: Drawable? = params.c
            if (icon != null) {
                controller.y = icon
                controller.x = 0
                val iconView: ImageView? = controller.z
                if (iconView != null) {
                    iconView.setVisibility(0)
                    controller.z.setImageDrawable(icon)
                }
            }
        }
        val message: CharSequence? = params.f
        if (message != null) {
            controller.f = message
            val messageView: TextView? = controller.B
            if (messageView != null) {
                messageView.setText(message)
            }
        }
        val positiveText: CharSequence? = params.g
        if (positiveText != null) {
            // -1, -2 and -3 are the values of DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and
            // BUTTON_NEUTRAL.
            controller.e(-1, positiveText, params.h)
        }
        val negativeText: CharSequence? = params.i
        if (negativeText != null) {
            controller.e(-2, negativeText, params.j)
        }
        val neutralText: CharSequence? = params.k
        if (neutralText != null) {
            controller.e(-3, neutralText, params.l)
        }
        // A list is built only when items or a ready-made adapter were given.
        if (params.o != null || params.p != null) {
            val listLayout = controller.G
            val listView = params.b.inflate(listLayout, null) as RecycleListView
            val adapter: ListAdapter?
            if (params.t) {
                adapter = f_2(params, params.a, controller.H, params.o, listView)
            } else {
                // Single choice uses layout I, a plain list uses J, and an adapter in p overrides
                // the built k_2.
                val itemLayout = if (params.u) controller.I else controller.J
                var listAdapter: ListAdapter? = params.p
                if (listAdapter == null) {
                    listAdapter = k_2(params.a, itemLayout, params.o)
                }
                adapter = listAdapter
            }
            controller.D = adapter
            controller.E = params.v
            // The single-choice listener is checked before the multi-choice one, so only one of
            // them is attached.
            if (params.q != null) {
                listView.setOnItemClickListener(g_2(params, 0, controller))
            } else if (params.w != null) {
                listView.setOnItemClickListener(h_2(params, listView, controller))
            }
            if (params.u) {
                // 1 and 2 are ListView's single and multiple choice modes.
                listView.setChoiceMode(1)
            } else if (params.t) {
                listView.setChoiceMode(2)
            }
            controller.g = listView
        }
        val view: View? = params.r
        if (view != null) {
            controller.h = view
            controller.i = 0
            controller.j = false
        }
        dialog.setCancelable(params.m)
        // A cancelable dialog also cancels on an outside touch; otherwise that setting is left as
        // it was.
        if (params.m) {
            dialog.setCanceledOnTouchOutside(true)
        }
        // Cancel and dismiss listeners are always cleared; only a key listener comes from the
        // parameters.
        dialog.setOnCancelListener(null)
        dialog.setOnDismissListener(null)
        val onKeyListener: DialogInterface.OnKeyListener? = params.n
        if (onKeyListener != null) {
            dialog.setOnKeyListener(onKeyListener)
        }
        return dialog
    }

    /**
     * If both choice setters are called, createDialog takes the multi-choice adapter (t is checked
     * first) but single choice mode (u is checked first).
     */
    fun setMultiChoiceItems(
        items: Array<CharSequence>?,
        checkedItems: BooleanArray?,
        listener: DialogInterface.OnMultiChoiceClickListener?
    ) {
        val params = payload as i_2
        params.o = items
        params.w = listener
        params.s = checkedItems
        params.t = true
    }

    @Suppress("UNCHECKED_CAST")
    override fun g(): Any? {
        val count = size
        if (count > 0) {
            val lastIndex = count - 1
            val pool = payload as Array<Any?>
            val instance = pool[lastIndex] as Any
            pool[lastIndex] = null
            size--
            return instance
        }
        return null
    }

    /**
     * Compresses with the stored format at quality size (100 from the one-argument constructor)
     * and calls e() on the resource before returning the bytes.
     */
    override fun h(resource: j3.d0_2, options: h3.l_2?): j3.d0_2 {
        val stream = ByteArrayOutputStream()
        (resource.get() as Bitmap).compress(payload as Bitmap.CompressFormat, size, stream)
        resource.e()
        return q3.y_2(stream.toByteArray())
    }

    /**
     * The setters only store values; nothing reaches a dialog until createDialog runs.
     */
    fun setPositiveButton(text: CharSequence?, listener: DialogInterface.OnClickListener?) {
        val params = payload as i_2
        params.g = text
        params.h = listener
    }

    /**
     * checkedItem is copied to controller.E when the dialog is built.
     */
    fun setSingleChoiceItems(items: Array<CharSequence>?, checkedItem: Int, listener: d1.e_2?) {
        val params = payload as i_2
        params.o = items
        params.q = listener
        params.v = checkedItem
        params.u = true
    }

    /**
     * Unlike the other setters, this one returns the builder so calls can be chained.
     */
    fun setView(view: View?): PooledDialogBuilder {
        val params = payload as i_2
        params.r = view
        return this
    }

    /**
     * Mode 3 treats size as the attempt count and returns at once. Any other mode maps size to a
     * method name: 4 gives "CONSUME_ASYNC", and any value outside 2 to 6 gives
     * "QUERY_PRODUCT_DETAILS_ASYNC".
     */
    fun requestBillingOverride(callback: r5_2): String {
        when (mode) {
            3 -> {
                val client = payload as e3.c_2
                val attempt = size
                client.C(e3.b0_2(client, callback), attempt)
                return "reconnectIfNeeded"
            }
            else -> {
                val billing = payload as e3.h0
                val method = size
                // This !! sits outside the try, so a null service throws NullPointerException to
                // the caller instead of reaching the catch.
                val service = billing.H!!
                try {
                    val packageName = billing.F.getPackageName()
                    val overrideMethod = when (method) {
                        2 -> "LAUNCH_BILLING_FLOW"
                        3 -> "ACKNOWLEDGE_PURCHASE"
                        4 -> "CONSUME_ASYNC"
                        5 -> "IS_FEATURE_SUPPORTED"
                        6 -> "START_CONNECTION"
                        else -> "QUERY_PRODUCT_DETAILS_ASYNC"
                    }
                    val listener = e3.g0_2(callback)
                    val proxy: q6.a_2 = service as j_2
                    val parcel: Parcel = proxy.y()
                    parcel.writeString(packageName)
                    parcel.writeString(overrideMethod)
                    parcel.writeStrongBinder(listener)
                    // one-way call to the billing override service
                    try {
                        // Transaction code 1 with flag 1 (IBinder.FLAG_ONEWAY) sends no reply
                        // parcel, and the finally recycles the parcel even when transact throws.
                        proxy.z.transact(1, parcel, null, 1)
                    } finally {
                        parcel.recycle()
                    }
                    return "billingOverrideService.getBillingOverride"
                } catch (e: Exception) {
                    billing.L(28, e3.k0_2.u, 95)
                    x_2.i(
                        "BillingClientTesting",
                        "An error occurred while retrieving billing override.",
                        e
                    )
                    callback.a(0)
                    return "billingOverrideService.getBillingOverride"
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun withDefaults(): PooledDialogBuilder {
            return PooledDialogBuilder(8)
        }
    }
}
