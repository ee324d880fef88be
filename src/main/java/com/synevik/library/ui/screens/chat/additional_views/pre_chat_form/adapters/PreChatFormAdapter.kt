/*
 * Feeds a RecyclerView with the pre-chat form. setItems places the caller's fields between a title
 * row and a submit button row. Each row's type picks a layout and a holder, and holders report
 * user actions back through the Listener. Later changes to the department picker and the GDPR
 * checkbox arrive as payloaded notifyItemChanged calls, which the three-argument onBindViewHolder
 * applies without a full rebind. The same items list also drives the MarginItemDecoration
 * callbacks, which return spacing per row type in dp, converted to pixels.
 */
package com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.R
import com.synevik.library.core.options.theme.HCTheme
import com.synevik.library.repository.models.mappers.messages.utils.TextParsingTools
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.holders.ButtonHolder
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.holders.GdprCheckBoxHolder
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.holders.InputHolder
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.holders.PickerHolder
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.holders.TitleHolder
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models.PreChatItem
import com.synevik.library.utils.extensions.dpToPxInt
import com.synevik.library.utils.uri.Link
import com.synevik.library.utils.views.divider.MarginItemDecoration

internal class PreChatFormAdapter(
    private val context: Context,
    private val textParsingTools: TextParsingTools,
    private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), MarginItemDecoration.Listener {

    /**
     * Holds the rendered rows, with the title first and the button last after setItems; every
     * position-based method indexes into it.
     */
    private val items = mutableListOf<PreChatItem>()

    /**
     * Default theme until setTheme is called; it is handed to each holder only when
     * onCreateViewHolder builds it.
     */
    private var theme = HCTheme.Builder(HCTheme.Type.DEFAULT).build()

    interface Listener {
        fun onLinkClicked(link: Link)
        fun onFieldValueChanged(key: String, value: String)
        fun onFieldTypeClicked(type: PreChatItem.FieldType)
        fun onGdprLinkClicked(link: Link)
        fun onSubmitClicked()
        fun onItemCheckedChanged(item: PreChatItem, isChecked: Boolean)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The row type's viewType is turned back with fromViewType in both onCreateViewHolder and
     * onBindViewHolder, so the two mappings must stay inverse.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type.viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Switches on the holder's own view type; the casts rely on onCreateViewHolder having
        // built the matching holder class for that type.
        when (PreChatItem.Type.fromViewType(holder.itemViewType)) {
            PreChatItem.Type.TITLE -> (holder as TitleHolder).bind(
                textParsingTools,
                listener
            )
            // The flag is true only for the row three from the end. With three fields, itemCount
            // is 5 (title at 0, fields at 1 to 3, button at 4), so it is set for the field at
            // position 2.
            PreChatItem.Type.INPUT -> (holder as InputHolder).bind(
                item,
                position == itemCount - 3,
                listener
            )
            PreChatItem.Type.BUTTON -> (holder as ButtonHolder).bind(listener)
            PreChatItem.Type.DEPARTMENT_PICKER -> (holder as PickerHolder).bind(
                item,
                listener
            )
            PreChatItem.Type.GDPR_CHECKBOX -> (holder as GdprCheckBoxHolder).bind(
                item,
                listener
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (PreChatItem.Type.fromViewType(viewType)) {
            PreChatItem.Type.TITLE ->
                TitleHolder(
                    inflater.inflate(
                        R.layout.layout_hc_pre_chat_welcome_message,
                        parent,
                        false
                    ), theme
                )
            PreChatItem.Type.INPUT ->
                InputHolder(inflater.inflate(R.layout.layout_hc_pre_chat_input, parent, false), theme)
            PreChatItem.Type.BUTTON ->
                ButtonHolder(
                    inflater.inflate(
                        R.layout.layout_hc_pre_chat_button,
                        parent,
                        false
                    ), theme
                )
            PreChatItem.Type.DEPARTMENT_PICKER ->
                PickerHolder(
                    inflater.inflate(R.layout.layout_hc_pre_chat_picker, parent, false), theme
                )
            PreChatItem.Type.GDPR_CHECKBOX ->
                GdprCheckBoxHolder(
                    inflater.inflate(R.layout.layout_hc_pre_chat_checkbox, parent, false),
                    theme
                )
        }
    }

    /**
     * Finds the first picker row and posts an enabled-only payload, which the payload bind applies
     * with setEnabled; without a picker row it does nothing.
     */
    @Synchronized
    fun setDepartmentPickerEnabled(isEnabled: Boolean) {
        val item =
            items.firstOrNull { it.type == PreChatItem.Type.DEPARTMENT_PICKER } ?: return
        val index = items.indexOf(item)

        if (index == -1) return

        notifyItemChanged(index, Payload(enabled = isEnabled))
    }

    /**
     * Replaces all rows. Caller items shift by one because of the prepended title, and an empty
     * list still yields a title and a button.
     */
    fun setItems(data: List<PreChatItem>) {
        items.clear()
        items.add(PreChatItem(PreChatItem.Type.TITLE))
        items.addAll(data)
        items.add(PreChatItem(PreChatItem.Type.BUTTON))
        notifyDataSetChanged()
    }

    /**
     * Stores the theme and rebinds every row; holders receive a theme only through their
     * constructor in onCreateViewHolder.
     */
    fun setTheme(theme: HCTheme) {
        this.theme = theme
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A non-empty payload list means a partial update, so the full bind is skipped by
        // returning early.
        if (payloads.isNotEmpty()) {
            // Any payload, including the empty Payload from refreshGdprCheckBox, just refreshes
            // the checkbox.
            if (holder is GdprCheckBoxHolder) {
                holder.refresh()
            }

            if (holder is PickerHolder) {
                // Only the first payload is read, so if several updates were merged into this
                // list, the later ones are ignored.
                val payload = payloads.first() as Payload

                val departmentName = payload.departmentName
                val enabled = payload.enabled

                // A department name wins over the enabled flag when a payload carries both; a
                // payload with neither changes nothing.
                if (departmentName != null) {
                    holder.setDepartmentName(departmentName)
                } else if (enabled != null) {
                    holder.setEnabled(enabled)
                }
            }
            return
        }

        // With no payloads the base class forwards to the two-argument onBindViewHolder for a full
        // bind.
        super.onBindViewHolder(holder, position, payloads)
    }

    fun refreshGdprCheckBox() {
        val index = items.indexOfFirst { it.type == PreChatItem.Type.GDPR_CHECKBOX }
        if (index < 0) return

        // An empty Payload still makes the payload list non-empty, so the change takes the partial
        // bind path instead of a full rebind.
        notifyItemChanged(index, Payload())
    }

    fun setDepartmentName(departmentIndex: Int, departmentName: String) {
        val index = items.indexOfFirst { it.type == PreChatItem.Type.DEPARTMENT_PICKER }
        if (index < 0) return

        notifyItemChanged(index, Payload(departmentIndex, departmentName))
    }

    /**
     * Only the title row gets space above it: 22 dp, converted to pixels by dpToPxInt.
     */
    override fun getTopOffset(position: Int): Int {
        val offset = when (items[position].type) {
            PreChatItem.Type.TITLE -> 22
            else -> 0
        }
        return context.dpToPxInt(offset)
    }

    override fun getBottomOffset(position: Int): Int {
        val offset = when (items[position].type) {
            // The when lists every type, so adding a type forces a choice here. The button row
            // gets 18 dp below it, and all other rows get 10 dp.
            PreChatItem.Type.TITLE, PreChatItem.Type.INPUT, PreChatItem.Type.DEPARTMENT_PICKER, PreChatItem.Type.GDPR_CHECKBOX -> 10
            PreChatItem.Type.BUTTON -> 18
        }
        return context.dpToPxInt(offset)
    }

    /**
     * Item offset in dp for each type: 10 for the title, 14 for the button, and 18 for fields,
     * pickers and checkboxes.
     */
    override fun getItemOffset(position: Int): Int {
        val offset = when (items[position].type) {
            PreChatItem.Type.TITLE -> 10
            PreChatItem.Type.BUTTON -> 14
            else -> 18
        }
        return context.dpToPxInt(offset)
    }

    /**
     * Carries one partial update; a field left null means that part of the row is not changed.
     */
    class Payload(
        private val departmentIndex: Int = -1,
        val departmentName: String? = null,
        val enabled: Boolean? = null
    )

}
