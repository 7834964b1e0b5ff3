/*
 * Shows a single news article passed in through the fragment's arguments. It fills the header,
 * image, text and a read-more button, and logs the button press. Android calls onCreate first,
 * which injects the services and reads the article. onCreateView inflates the layout,
 * onViewCreated finds the views, and onActivityCreated binds article data into them. Every bind
 * uses safe calls, so a missing article or view leaves that part of the screen unset rather than
 * failing.
 */
package com.pritatra.newslibrary.hubfeed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.pritatra.newslibrary.CoreApplication
import com.pritatra.newslibrary.IdRes
import com.pritatra.newslibrary.LayoutIds
import com.pritatra.newslibrary.ResourceIds
import com.pritatra.newslibrary.services.AnalyticsTracker
import com.pritatra.newslibrary.services.AppSettings
import com.pritatra.newslibrary.services.FirebaseManager
import com.pritatra.newslibrary.services.ImageOptions
import com.pritatra.newslibrary.model.Article
import com.pritatra.newslibrary.repository.SourceRepository
import com.pritatra.newslibrary.ui.activity.ArticleViewerActivity
import com.pritatra.newslibrary.util.AndroidUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import javax.inject.Inject

class ArticleViewerFragment : Fragment() {

    @Inject lateinit var firebaseManager: FirebaseManager
    @Inject lateinit var analyticsManager: AnalyticsTracker
    @Inject lateinit var sourceRepository: SourceRepository

    private var sourceImageView: ImageView? = null
    private var sourceNameView: TextView? = null
    private var articleImageView: ImageView? = null
    private var titleView: TextView? = null
    private var dateView: TextView? = null
    private var descriptionView: TextView? = null
    private var readMoreButton: Button? = null

    private var article: Article? = null

    companion object {
        /**
         * Creates a new ArticleViewerFragment instance.
         *
         * @param article The article to be showed.
         * @return A new ArticleViewerFragment instance with the article passed as argument.
         */
        fun newInstance(article: Article?): ArticleViewerFragment {
            val args = Bundle()
            // The key must match the one read back in onCreate; a null article is stored as is and
            // later shows an empty screen.
            args.putParcelable("INTENT_ARTICLE", article)
            val fragment = ArticleViewerFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds.fragment_viewer_article, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sourceImageView = view.findViewById(IdRes.article_source_image)
        sourceNameView = view.findViewById(IdRes.article_source)
        articleImageView = view.findViewById(IdRes.article_image)
        titleView = view.findViewById(IdRes.article_title)
        dateView = view.findViewById(IdRes.article_date)
        descriptionView = view.findViewById(IdRes.article_description)
        readMoreButton = view.findViewById(IdRes.article_button_read_more)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val articleImageUrl = article?.image
        // The large image is hidden both when the article has no image URL and when the user
        // setting turns images off.
        if (articleImageUrl.isNullOrEmpty() || AppSettings.isImagesDisabled(requireContext())) {
            articleImageView?.visibility = View.GONE
        } else {
            articleImageView?.let { Glide.with(requireContext()).load(article?.image).apply(RequestOptions().centerCrop()).into(it) }
        }

        val source = article?.source
        // The lookup is by the article's source title; a null result sends control to the else
        // branch below, which hides the logo.
        val articleSource = sourceRepository.getSourceByTitle(source)
        sourceNameView?.text = source

        // The source image is a drawable bundled with the app, looked up by name
        val sourceImageUrl = articleSource?.imageAsset
        if (!sourceImageUrl.isNullOrEmpty() && context != null && context?.packageName != null) {
            // getIdentifier returns 0 when no drawable has this name; the view is then hidden.
            val imageId: Int = resources.getIdentifier("drawable/" + sourceImageUrl, null, context?.packageName)
            if (imageId == 0) sourceImageView?.visibility = View.GONE
            sourceImageView?.let {
                Glide.with(requireContext())
                    .load(imageId)
                    .apply(ImageOptions.sourceLogoOptions())
                    .into(it)
            }
        } else {
            sourceImageView?.visibility = View.GONE
        }

        // Titles may contain HTML markup, so they are rendered rather than shown raw; a null title
        // leaves the layout's text.
        article?.title?.let { titleView?.text = AndroidUtils.fromHtml(it) }
        dateView?.text = article?.date

        val descriptionEncoded = article?.descriptionEncoded
        val description = article?.description
        // The encoded description is preferred; the plain one is used only when the encoded one is
        // null or empty, and if both are empty the view keeps its layout text.
        if (!descriptionEncoded.isNullOrEmpty()) {
            descriptionView?.text = AndroidUtils.fromHtml(descriptionEncoded)
        } else if (!description.isNullOrEmpty()) {
            descriptionView?.text = AndroidUtils.fromHtml(description)
        }

        readMoreButton?.setOnClickListener {
            // For source "A" and endpoint "top" the label is "A-top"; a null part formats as
            // "null", giving e.g. "A-null".
            val label = "%s-%s".format(article?.source, article?.sourceEndpoint)
            firebaseManager.logArticleSelected(label)
            analyticsManager.trackEventWithLabel("action_view", "article_selected", label)
            val articleUrl = article?.link
            // Only the link's presence is checked here; with a link and an activity, the host is
            // cast to ArticleViewerActivity, so any other host activity would throw a
            // ClassCastException.
            if (articleUrl.isNullOrEmpty() || activity == null) {
                Toast.makeText(context, ResourceIds.message_error_loading_web_view, Toast.LENGTH_SHORT).show()
            } else {
                (activity as ArticleViewerActivity).showInterstitialAd()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (activity?.application as CoreApplication).appComponent
                ?.injectArticleViewerFragment(this@ArticleViewerFragment)
        // A retained instance keeps its fields across configuration changes, and onCreate is not
        // run again for it.
        retainInstance = true

        val bundle = arguments
        article = bundle?.getParcelable("INTENT_ARTICLE")
    }
}
