package app.ui.binding

import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

/* The vote row of the card layout: the score (text_rating_votes) and the two vote buttons, by the
 * names the vote binder (com.bumptech.glide.d_2.O) uses. */
val CardBinding.scoreText: MaterialTextView get() = footerView
val CardBinding.upvoteButton: MaterialButton get() = primaryButton
val CardBinding.downvoteButton: MaterialButton get() = secondaryButton
