/*
 * Renders a knowledge-base article reference inside a message as a titled card with an icon, with
 * colors and background taken from the theme. An article arrives through one of two setArticle
 * overloads. A MessageModel.Article with no title puts the card into a loading state and asks
 * innerListener to fetch it by id. A KbOutModel fills in id, title and url and ends loading. Taps
 * on the card report the current article to innerListener unless a caller installs its own click
 * listener.
 */
package com.synevik.library.utils.views.messages

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.synevik.library.R
import com.synevik.library.databinding.LayoutHcKbItemBinding
import com.synevik.library.repository.remote.messages.model.KbOutModel
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.theme_controller.ThemeController

internal class HcArticlePartView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), ThemeController.Listener, ProgressListener {

    /**
     * onThemeChanged reads author and isPrivate, so set them before the theme is applied.
     */
    var author = false
    var isPrivate = false
    var innerListener: HcMessageView.InnerListener? = null

    private var currentArticle: MessageModel.Article? = null

    val article: MessageModel.Article?
        get() = currentArticle

    private val binding: LayoutHcKbItemBinding =
        LayoutHcKbItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setupViews()
    }

    override fun onThemeChanged(themeController: ThemeController) {
        val themeRes = themeController.getFileTextColor(author, isPrivate)

        with(binding) {
            hcIcon.author = author
            hcIcon.isPrivate = isPrivate
            hcIcon.onThemeChanged(themeController)

            hcTitle.setTextColor(themeRes)
            hcContainer.background = themeController.getFileStrokeDrawable(author, isPrivate)
        }
    }

    /**
     * Replaces the container listener installed in setupViews, so onArticleSelected stops firing
     * once a caller sets its own.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        binding.hcContainer.setOnClickListener(listener)
    }

    override fun setOnLongClickListener(listener: OnLongClickListener?) {
        binding.hcContainer.setOnLongClickListener(listener)
    }

    /**
     * The remove button stays hidden until this is called, and the callback receives this whole
     * view rather than the button.
     */
    fun setOnRemoveListener(action: (View) -> Unit) {
        binding.hcRemove.run {
            isVisible = true
            setOnClickListener {
                action.invoke(this@HcArticlePartView)
            }
        }
    }

    override fun setLoading(loading: Boolean) {
        binding.hcIcon.setLoading(loading)
    }

    fun setArticle(article: MessageModel.Article) {
        currentArticle = article

        val currentName = article.title
        // A null title means the article is not resolved yet, so the card shows the loading string
        // and spinner and passes the id and this view to innerListener.
        if (currentName == null) {
            setLoading(true)
            binding.hcTitle.text = context.getString(R.string.hc_loading)

            innerListener?.onArticleLoad(article.id, this@HcArticlePartView)
        } else {
            binding.hcTitle.text = article.title
            setLoading(false)
        }
    }

    fun setArticle(article: KbOutModel) {
        // When an article is already held, that same object is changed in place, so the instance
        // given to the other overload also gets the new id, title and url.
        currentArticle = (currentArticle ?: MessageModel.Article()).apply {
            id = article.id
            title = article.title
            url = article.url
        }

        with(binding) {
            hcTitle.text = article.title
            setLoading(false)
        }
    }

    private fun setupViews() {
        binding.hcIcon.setImageResource(R.drawable.ic_drive_file)
        binding.hcIcon.setCancellable(false)

        binding.hcContainer.setOnClickListener {
            innerListener?.onArticleSelected(currentArticle)
        }
    }
}
