package app.article.components

import java.io.Serializable

/**
 * One team in the teams row: its [name] under its logo (from [logoUrl]); [id] and [link] tell the
 * click handler which team was picked and where its page is.
 */
data class TeamItem(
    val id: String,
    val name: String,
    val logoUrl: String?,
    val link: String?,
) : Serializable
