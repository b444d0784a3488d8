/*
 * Shows a match-centre screen for one fixture: a scorecard above a tabbed pager whose first page
 * is a news story and whose other pages hold summary, lineup, head-to-head and stats views.
 * onCreate builds a MatchViewModel from the match id, sport and State of Origin flag stored in the
 * arguments, and it observes the view model's fixture. Every emission goes to onFixtureLoaded,
 * which either updates only the scorecard or rebuilds the scorecard and the pager through
 * showScorecard. A Handler reposts refreshRunnable to poll the view model until the match is over,
 * and onDestroy cancels any pending poll. Page selection shows or hides the host's bottom bar and
 * sends an analytics interaction built from the shared context map.
 */
package com.sylavel.handset.fragment

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import app.article.ui.ArticleFragment
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.tabs.TabLayout
import com.sylavel.android_analytics.AnalyticsManager
import com.sylavel.android_analytics.model.AnalyticsArticle
import com.sylavel.android_analytics.model.AnalyticsSection
import com.sylavel.api.sports.model.Fixture
import com.sylavel.api.sports.model.Team
import com.sylavel.handset.ViewVisibilityUtils
import com.smedia.newspaper.goldcoast.R
import util.NetworkChecker
import databinding.TabItemBinding
import util.FontLoader
import function.BiFunction
import sports.SportsCodes
import viewmodel.MatchViewModel
import viewmodel.MatchViewModelFactory
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Takes the story title and url for the offline roadblock page, analytics objects for
 * page-interaction tracking, a context map that page selection writes into, and a bottom bar view
 * that it shows or hides. Match id, sport and the isSoo flag come through the arguments set by
 * create instead.
 */
class MatchArticleFragment(private val storyTitle: String,
                           private val storyUrl: String,
                           private val analyticsSection: AnalyticsSection,
                           private val analyticsArticle: AnalyticsArticle,
                           private val newsStory: String,
                           private val myNewsFeatureContextData: MutableMap<String, Any?>,
                           private val mBottomBar: View) : Fragment() {

    /**
     * Assigned in onCreate; any use before that throws.
     */
    private lateinit var viewModel: MatchViewModel
    private var matchId: String? = null
    /**
     * Holds the latest fixture received and stays null until the first non-null emission. Most
     * methods below force it with !!, so they must run only after onFixtureLoaded has stored one.
     */
    private var fixture: Fixture? = null
    /**
     * Set in showScorecard. While it is null, bindTeam leaves the flag images untouched.
     */
    private var flagResolver: BiFunction<String, String, Int?>? = null
    private var contentLayout: View? = null

    /**
     * Starts as the scorecard found in the inflated layout and is replaced by the view that
     * showScorecard inflates from the stub.
     */
    private var scorecardView: View? = null
    private var progressBar: ProgressBar? = null
    private var matchCenterPager: ViewPager? = null
    private var rootView: View? = null
    private var sport: String? = null

    /**
     * Chooses the State of Origin layout, theme, two-page pager and tab titles. It is read from
     * the arguments in onCreate, so it is known before onCreateView picks a layout.
     */
    private var isSoo = false

    private val handler = Handler()

    /**
     * Posted on handler for each poll. onDestroy removes it by this same reference.
     */
    private var refreshRunnable: Runnable = Runnable { refreshScores() }

    /**
     * Stays false until the first load that is not post-match schedules a poll. After that it
     * marks later loads as polls, which lets a live match take the scores-only path.
     */
    private var isRefreshScheduled: Boolean = false

    private var storyFragment: ArticleFragment? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The arguments come from create. matchId and sport are forced non-null just below, so a
        // missing key throws in onCreate.
        matchId = getArguments()?.getString("match_id")
        sport = getArguments()?.getString("sport")
        getArguments()?.getBoolean("isSoo")?.let {
            isSoo = it;
        }
        viewModel =
            ViewModelProviders.of(
                this,
                MatchViewModelFactory(matchId!!, sport!!, getString(R.string.scores_apikey))
            )
                .get(MatchViewModel::class.java)
        // The observer is tied to the fragment's lifecycle, not the view's, and it is the only
        // caller of onFixtureLoaded.
        viewModel.getFixture().observe(this) { pair -> onFixtureLoaded(pair) };
    }

    override fun onCreateView(layoutInflater: LayoutInflater,
                              viewGroup: ViewGroup?,
                              bundle: Bundle?): View? {
        // The view is inflated with attachToRoot set to false, because the fragment manager
        // attaches it.
        rootView = layoutInflater.inflate(
            if (isSoo) R.layout.fragment_match_article_soo else R.layout.fragment_match_article,
            viewGroup,
            false);
        // These lookups can return null when an id is absent from the chosen layout. progressBar
        // and contentLayout are later forced non-null.
        scorecardView = rootView?.findViewById(R.id.scorecard)
        progressBar = rootView?.findViewById(com.pagesuite.readerui.R.id.progressBar)
        contentLayout = rootView?.findViewById(R.id.contentLayout)
        (rootView?.findViewById<View>(R.id.match_center_toolbar) as Toolbar).visibility =
            View.GONE
        return rootView
    }

    override fun onDestroy() {
        // Cancels any pending poll so that refreshScores does not run after the fragment is
        // destroyed.
        handler.removeCallbacks(refreshRunnable)
        super.onDestroy()
    }


    /**
     * Requires a loaded fixture; fixture!! throws otherwise.
     */
    fun getTeamAFlagResource(): Int {
        return SportsCodes.getFlagResource(fixture!!.sport, fixture!!.teamA.code)
    }

    fun getTeamBFlagResource(): Int {
        return SportsCodes.getFlagResource(fixture!!.sport, fixture!!.teamB.code)
    }

    fun isSoo(): Boolean {
        return isSoo
    }

    /**
     * Handles every fixture emission. Example: a first load two hours before the start shows the
     * scorecard, posts the next load 7200000 ms later and sets isRefreshScheduled. That next load,
     * now live but with a pre-match old fixture, rebuilds everything and polls again 30 seconds
     * later. Later live loads only update the scorecard. A post-match load rebuilds once and stops
     * polling.
     */
    private fun onFixtureLoaded(result: Pair<Fixture?, *>?) {
        val newFixture = result?.first
        if (newFixture != null) {
            val oldFixture = fixture
            fixture = newFixture

            // Replaces the venue code with the SportsCodes lookup for this sport and venue id.
            // bindMatchStatus shows this code, or the venue name when the code is null.
            fixture!!.venue?.code = SportsCodes.getVenueCode(fixture!!.sport, fixture!!.venue.id)

            // Copies the start timestamp into the field that bindMatchStatus formats.
            fixture!!.matchStartDateMillis = fixture!!.matchStartTimestamp


            val REFRESH_TIMEOUT_MILLIS = 1000L * 30 //30 second timeout on data refresh

            if (isRefreshScheduled) { //if this was called from the refresh runnable

                // The previous fixture must also be past pre-match. On the first live load after a
                // pre-match one, the full showScorecard path runs instead, because the pager's
                // pages and tab titles depend on isPreMatch.
                if (fixture!!.isLiveMatch() && oldFixture != null && !oldFixture.isPreMatch()) { //Only update the scores.
                    updateScorecard()
                    // Keeps polling every 30 seconds while the match is live, and
                    // isRefreshScheduled stays true.
                    handler.postDelayed(refreshRunnable, REFRESH_TIMEOUT_MILLIS)
                    return
                }
            }

            // Rebuilds the scorecard and the pager. Every load outside the live shortcut therefore
            // replaces the pager adapter and its pages.
            showScorecard()

            if (!fixture!!.isPostMatch()) { //match hasn't finished so perform a data refresh

                // If there is not a start time, default to REFRESH_TIMEOUT_MILLIS
                var delay = (fixture?.matchStartTimestamp ?: 0L) - System.currentTimeMillis()

                if (delay < 0) {
                    delay = REFRESH_TIMEOUT_MILLIS
                }

                handler.postDelayed(refreshRunnable, delay)
                isRefreshScheduled = true
            } else {
                // A post-match load posts nothing, so polling ends here.
                isRefreshScheduled = false
            }
        } else {
            // A null fixture leaves any earlier scorecard on screen and posts no further poll, so
            // polling also ends after a failed load.
            Toast.makeText(activity, R.string.error_msg_unexpected, Toast.LENGTH_SHORT).show();
            progressBar!!.setVisibility(View.GONE)
        }
    }

    private fun refreshScores() {
        // Only asks the view model to refresh. Whatever fixture the view model then emits goes
        // through onFixtureLoaded, which decides on the next poll.
        viewModel.refresh()
    }

    /**
     * Scores-only path: rebinds the status and both teams on the existing scorecard without
     * touching the pager or the theme. Winning is a strict comparison, so on a tie such as 12 to
     * 12 neither score is bold.
     */
    private fun updateScorecard() {
        scorecardView?.let {
            bindMatchStatus(it)
            bindTeam(
                it, R.id.imageview_team_a_flag, R.id.layout_team_a,
                fixture!!.teamA,
                fixture!!.teamA.score > fixture!!.teamB.score
            )
            bindTeam(
                it, R.id.imageview_team_b_flag, R.id.layout_team_b,
                fixture!!.teamB,
                fixture!!.teamA.score < fixture!!.teamB.score
            )
        }
    }

    private fun bindMatchStatus(view: View) {
        if (fixture == null) {
            return
        }

        val statusTextView: TextView = view.findViewById(R.id.textview_match_status)
        val matchTimeTextView: TextView = view.findViewById(R.id.textview_match_time)

        setTypefaceRes(statusTextView, R.string.font_roboto_bold)
        setTypefaceRes(matchTimeTextView, R.string.font_roboto_regular)

        // The order matters: isPreMatch, then isPostMatch, then isBreakTime are checked, and
        // everything else is treated as live.
        when {
            fixture!!.isPreMatch() -> {
                //format match start date
                val startTimeDate = if (fixture!!.matchStartDateMillis != 0L)
                    Date(fixture!!.matchStartDateMillis)
                else
                    fixture!!.originalMatchStartDate

                if (isSoo) {
                    // In the State of Origin layout, the status shows two upper-cased lines, month
                    // and day and then weekday and time, and the second view shows only the venue.
                    val sdf = SimpleDateFormat("MMM dd")
                    val originalStartDate = sdf.format(startTimeDate)
                    statusTextView.text = "${originalStartDate.uppercase()}\n${SimpleDateFormat(
                        "EEE h:mm aa"
                    ).format(startTimeDate).uppercase()}"
                    matchTimeTextView.text =
                        if (fixture!!.venue.code == null) fixture!!.venue.name else fixture!!.venue.code;
                } else {
                    // In other layouts, the status shows month and day, and the second view holds
                    // the time above the venue.
                    val sdf = SimpleDateFormat("MMM dd")
                    val originalStartDate = sdf.format(startTimeDate)
                    statusTextView.text = originalStartDate.uppercase();
                    matchTimeTextView.text =
                        "${SimpleDateFormat("h:mm aa").format(startTimeDate).uppercase()}\n${if (fixture!!.venue.code == null) fixture!!.venue.name else fixture!!.venue.code}";
                }
            }
            fixture!!.isPostMatch() -> {
                statusTextView.text = "FINAL";
                // The time view is hidden here and in the break branch. The live branch makes it
                // visible again, because the same views are reused across loads.
                matchTimeTextView.visibility = View.GONE
                setTextColorRes(R.color.scorecard_text, statusTextView)
            }
            fixture!!.isBreakTime() -> {
                statusTextView.text = fixture!!.matchStatus
                setTextColorRes(R.color.scorecard_text_live, statusTextView)

                matchTimeTextView.visibility = View.GONE
            }
            else -> { //live
                // Only league and afl get a period label; for other sports the status keeps its
                // previous text. For league, any period above 1 reads 2nd. For afl, period 3 reads
                // Q3 and period 0 reads empty.
                if (fixture!!.sport == "league") {
                    statusTextView.text = when (fixture!!.period) {
                        0 -> ""
                        1 -> "1st"
                        else -> "2nd"
                    }
                } else if (fixture!!.sport == "afl") {
                    statusTextView.text = if (fixture!!.period == 0) "" else "Q${fixture!!.period}"
                }

                matchTimeTextView.text = fixture!!.matchTime

                matchTimeTextView.visibility = View.VISIBLE


                setTextColorRes(R.color.scorecard_text_live, statusTextView, matchTimeTextView)
            }
        }
    }

    /**
     * Fills one team's flag, code, score and colours in the scorecard, and isWinning picks the
     * bold score typeface.
     */
    private fun bindTeam(view: View,
                         @IdRes imageViewResId: Int,
                         @IdRes teamLayoutResId: Int,
                         team: Team,
                         isWinning: Boolean) {
        if (fixture == null) {
            return
        }

        val imageView = view.findViewById<ImageView>(imageViewResId)
        val teamLayout = view.findViewById<View>(teamLayoutResId)
        val nameTextView = teamLayout.findViewById<TextView>(R.id.textview_team_name)
        val scoreTextView = teamLayout.findViewById<TextView>(R.id.textview_score)

        setTypefaceRes(nameTextView, R.string.font_roboto_regular)

        // A resolved resource other than flag_default is set directly. When the result is
        // flag_default, the flag is loaded through SimpleDraweeView from the
        // flag_foxsports_endpoint string formatted with the sport and team id, so that flag view
        // has to be a SimpleDraweeView.
        if (flagResolver != null) {
            val flagResource =
                flagResolver!!.apply(fixture!!.sport, team.code)
            if (flagResource == null || flagResource != R.drawable.flag_default) {
                imageView.setImageResource(flagResource!!)
            } else {
                (imageView as SimpleDraweeView).setImageURI(
                    getString(R.string.flag_foxsports_endpoint, fixture!!.sport, team.id)
                )
            }
        }

        nameTextView.text = team.code
        // Before the match, a dash is shown instead of the score.
        scoreTextView.text = if (fixture!!.isPreMatch()) "-" else team.score.toString()

        // Pre-match and post-match use the normal colour; every other state, break time included,
        // uses the live colour.
        if (fixture!!.isPreMatch() || fixture!!.isPostMatch()) {
            setTextColorRes(R.color.scorecard_text, nameTextView, scoreTextView)
        } else {
            setTextColorRes(
                R.color.scorecard_text_live,
                nameTextView,
                scoreTextView
            )
        }

        setTypefaceRes(
            scoreTextView, if (isWinning) R.string.font_roboto_bold else
                R.string.font_roboto_regular
        )
    }

    /**
     * Needs an attached activity; activity!! throws after the fragment is detached.
     */
    private fun setTextColorRes(@ColorRes colorId: Int, vararg textViews: TextView) {
        val color = ContextCompat.getColor(activity!!, colorId)
        for (textView in textViews) {
            textView.setTextColor(color)
        }
    }

    private fun setTypefaceRes(view: TextView, @StringRes typefaceId: Int) {
        view.setTypeface(FontLoader.getTypeface(activity, typefaceId))
    }

    private fun showScorecard() {
        // A ViewStub leaves the view hierarchy once it is inflated, so this lookup finds it only
        // on the first call. Later calls keep the scorecardView inflated that first time.
        val scorecardStub = view?.findViewById<ViewStub>(com.sylavel.handset.R.id.scorecardStub)
        if (scorecardStub != null) {
            scorecardStub.layoutResource = R.layout.fragment_scorecard_match_center
            scorecardView = scorecardStub.inflate()
        }

        progressBar!!.setVisibility(View.GONE)
        contentLayout!!.setVisibility(View.VISIBLE)

        setupViewPager()

        // Must be set before bindTeam below, which skips flags while the resolver is null.
        flagResolver = BiFunction { sport, team ->
            resolveFlagResource(
                sport!!,
                team!!
            )
        }

        bindMatchStatus(scorecardView!!)

        if (isSoo) {//If State of Origin
            applySooTheme(fixture!!)
        }

        bindTeam(
            scorecardView!!,
            R.id.imageview_team_a_flag,
            R.id.layout_team_a,
            fixture!!.teamA,
            fixture!!.teamA.score > fixture!!.teamB.score
        )
        bindTeam(
            scorecardView!!,
            R.id.imageview_team_b_flag,
            R.id.layout_team_b,
            fixture!!.teamB,
            fixture!!.teamA.score < fixture!!.teamB.score
        )
    }

    private fun resolveFlagResource(sport: String, team: String): Int? {
        return SportsCodes.getFlagResource(sport, team)
    }

    /**
     * Team A gets the NSW colour and emblem when its code is nsw, in any letter case, and the
     * Queensland ones otherwise. Despite their names, nswColorId and nswEmblemId always hold team
     * A's values and the other two hold team B's. The background views are optional, but both
     * emblem views are forced non-null.
     */
    private fun applySooTheme(fixture: Fixture) {
        val nswFirst = fixture.teamA.code.equals("nsw", true)
        @ColorRes val nswColorId = if (nswFirst) R.color.soo_nsw_color else R.color.soo_qld_color
        @ColorRes val qldColorId = if (nswFirst) R.color.soo_qld_color else R.color.soo_nsw_color
        @DrawableRes val nswEmblemId = if (nswFirst) R.drawable.ic_soo_nsw else R.drawable.ic_soo_qld
        @DrawableRes val qldEmblemId = if (nswFirst) R.drawable.ic_soo_qld else R.drawable.ic_soo_nsw
        val root = rootView
        root?.findViewById<View>(R.id.team_a_background)?.setBackgroundResource(nswColorId)
        root?.findViewById<View>(R.id.team_b_background)?.setBackgroundResource(qldColorId)
        root?.findViewById<View>(R.id.team_a_background_activity)
            ?.setBackgroundResource(nswColorId)
        root?.findViewById<View>(R.id.team_b_background_activity)
            ?.setBackgroundResource(qldColorId)
        root?.findViewById<ImageView>(R.id.team_a_emblem)!!.setImageResource(nswEmblemId)
        root?.findViewById<ImageView>(R.id.team_b_emblem)!!.setImageResource(qldEmblemId)
    }

    private fun setupViewPager() {
        // Shows the content and hides the placeholder frame before the pager is filled.
        ViewVisibilityUtils.setVisible(contentLayout!!, true)
        view?.findViewById<FrameLayout>(com.sylavel.handset.R.id.fragmentPlaceholder)?.let {
            ViewVisibilityUtils.setVisible(
                it,
                false
            )
        }


        matchCenterPager = rootView?.findViewById(R.id.match_center_pager)

        // A new adapter is built on each call, capturing the fixture current at that moment.
        val adapter = MatchCenterPagerAdapter(childFragmentManager, fixture!!)
        matchCenterPager?.adapter = adapter

        // There are at most five pages, so a limit of 4 keeps every created page alive whichever
        // tab is shown.
        matchCenterPager?.offscreenPageLimit = 4
        // Each refresh that reaches showScorecard sets the pager up again, so the listeners of the
        // previous setup go first.
        matchCenterPager?.clearOnPageChangeListeners()
        matchCenterPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            // The bottom bar shows only while page 0, the story, is the scroll position and the
            // device is online; any other page hides it.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (position == 0 && NetworkChecker.isConnected(requireContext())) {
                    setBottomBarVisibility(true)
                    return
                }
                setBottomBarVisibility(false)
            }

            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    requireContext().let {
                        if (NetworkChecker.isConnected(it)) {
                            setBottomBarVisibility(true)
                        } else {
                            setBottomBarVisibility(false)
                        }
                    }
                } else {
                    setBottomBarVisibility(false)
                }

                // Skipped when the fragment has no context. The sport label comes from the match
                // id, checking nrl before afl and ignoring case. Each selection overwrites the
                // same three keys in the caller's shared map before tracking.
                context?.let {
                    val sport = when {
                        matchId!!.contains("nrl", true) -> "nrl"
                        matchId!!.contains("afl", true) -> "afl"
                        else -> null
                    }
                    myNewsFeatureContextData.putAll(
                        arrayOf(
                            Pair(
                                "article.interactionname",
                                adapter.getPageTitle(position).toString()
                            ),
                            Pair("article.interaction", "Page interactions"),
                            Pair("widget.name", "live-coverage-match-centre-$sport")
                        )
                    )
                    AnalyticsManager.getInstance().trackInteraction(
                        it.getApplicationContext(),
                        it.getString(R.string.analytics_brand_name),
                        it.getString(R.string.analytics_site_name),
                        analyticsSection,
                        analyticsArticle,
                        newsStory,
                        myNewsFeatureContextData
                    )
                }
            }
        })
        // The tab listeners are cleared first so that rebuilds do not stack TabChangeListener
        // instances.
        val matchCenterTabs = rootView?.findViewById<TabLayout>(R.id.match_center_tabs)!!
        matchCenterTabs.clearOnTabSelectedListeners()
        // Creates the tabs from the adapter's page titles. With auto-refresh off, TabLayout does
        // not repopulate the tabs on adapter changes, which would discard the custom views set
        // below.
        matchCenterTabs.setupWithViewPager(matchCenterPager, false)
        matchCenterTabs.addOnTabSelectedListener(TabChangeListener())

        val inflater = LayoutInflater.from(context)

        val tabCount = matchCenterTabs.tabCount
        // Each tab gets a custom view whose binding is stored as the tab tag for
        // TabChangeListener. Tab 0 starts selected, matching the pager's first page.
        for (i in 0 until tabCount) {
            val binding = TabItemBinding.inflate(inflater)
            binding.setSelected(i == 0)
            matchCenterTabs.getTabAt(i)?.setCustomView(binding.root)?.setTag(binding)
        }
    }

    /**
     * Its pages depend on the fixture passed in and on the outer fragment's isSoo and fixture,
     * which are read at call time.
     */
    inner class MatchCenterPagerAdapter(fm: FragmentManager,
                                        private val fixture: Fixture) :
        FragmentStatePagerAdapter(fm) {

        private fun createHeadToHeadFragment(): Fragment {
            return HeadToHeadFragment.create(true).apply {
                setMatchId(this@MatchArticleFragment.matchId!!)
                setSport(this@MatchArticleFragment.sport!!)
            }
        }

        /**
         * Positions 0 to 3 are fixed. Any higher position, which exists only for a league or rugby
         * fixture past pre-match, falls through to the match stats page or to an offline
         * roadblock.
         */
        override fun getItem(position: Int): Fragment {

            when (position) {
                // Offline, the story page becomes a roadblock for the story title and url. Online,
                // it is the fragment given to setStoryFragment.
                0 -> return if (!NetworkChecker.isConnected(requireContext())) {
                    RoadblockFragment.newStoryInstance(storyTitle, storyUrl)
                } else {
                    storyFragment as Fragment
                }
                1 -> return SummaryFragmentFactory.create(fixture)
                2 -> return if (this@MatchArticleFragment.isSoo) {
                    LineupFragmentFactory.createForSoo(fixture, this@MatchArticleFragment.isSoo, true)
                } else {
                    if (this@MatchArticleFragment.fixture!!.isPreMatch()) {
                        createHeadToHeadFragment()
                    } else {
                        LineupFragmentFactory.create(
                            fixture,
                            true
                        )
                    }
                }
                // Page 3 shows team stats for State of Origin or for any fixture past pre-match,
                // and player stats before a regular match starts.
                3 -> return if (this@MatchArticleFragment.isSoo || !this@MatchArticleFragment.fixture!!.isPreMatch()) TeamStatsFragmentFactory.create(
                    fixture
                ) else PlayerStatsFragmentFactory.create(true)
            }


            return if (!NetworkChecker.isConnected(requireContext())) {
                RoadblockFragment.newInstance(5)
            } else {
                MatchStatsFragmentFactory.create(
                    true,
                    fixture.sport,
                    fixture.isPreMatch(),
                    fixture.matchId,
                    fixture.season.year,
                    fixture.round.number,
                    fixture.teamA.code,
                    fixture.teamB.code
                )
            }
        }

        /**
         * Example: a State of Origin match, a cricket fixture outside series id 9, or a series
         * coded RWC gives 2 pages. A league or rugby fixture gives 5 once it is past pre-match and
         * 4 before that. Every other sport gives 4.
         */
        override fun getCount(): Int {
            return if (this@MatchArticleFragment.isSoo || (this@MatchArticleFragment.fixture?.sport == "cricket" && this@MatchArticleFragment.fixture?.series?.id != 9) || this@MatchArticleFragment.fixture?.series?.code == "RWC") {
                2
            } else if (this@MatchArticleFragment.fixture?.sport == "league" || this@MatchArticleFragment.fixture?.sport == "rugby") {
                if (this@MatchArticleFragment.fixture != null && !this@MatchArticleFragment.fixture!!.isPreMatch()) 5 else 4
            } else {
                4
            }
        }

        /**
         * Returning POSITION_NONE makes the pager treat every existing page as removed on a
         * data-set change, so it recreates the pages instead of keeping them.
         */
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }

        /**
         * The titles depend on isSoo and on whether the fixture is pre-match. Position 4 exists
         * only when getCount returns 5.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> "Story"
                1 -> getString(R.string.score_summary)
                2 -> {
                    if (this@MatchArticleFragment.isSoo) {
                        getString(R.string.team_stats)
                    } else {
                        if (this@MatchArticleFragment.fixture?.isPreMatch() == true) {
                            getString(R.string.match_center_tab_head_to_head)
                        } else {
                            getString(R.string.team_stats)
                        }
                    }
                }
                3 -> {
                    if (this@MatchArticleFragment.isSoo) {
                        getString(R.string.player_stats)
                    } else {
                        if (this@MatchArticleFragment.fixture?.isPreMatch() == true) {
                            getString(R.string.match_center_tab_team_lineups)
                        } else {
                            getString(R.string.player_stats)
                        }
                    }
                }
                4 -> getString(R.string.supercoach)
                else -> super.getPageTitle(position)
            }
        }
    }

    /**
     * Changes a view owned by the host screen, which is passed in through the constructor.
     */
    private fun setBottomBarVisibility(visible: Boolean) {
        mBottomBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Only sport, match id and isSoo go into the arguments, and onCreate reads them back. The
     * other values travel through the constructor.
     */
    companion object Factory {
        @JvmStatic
        fun create(sport: String,
                   matchId: String,
                   isSoo: Boolean,
                   storyTitle: String,
                   storyUrl: String,
                   analyticsSection: AnalyticsSection,
                   analyticsArticle: AnalyticsArticle,
                   newsStory: String,
                   myNewsFeatureContextData: MutableMap<String, Any?>,
                   mBottomBar: View): MatchArticleFragment {

            val fragment = MatchArticleFragment(
                storyTitle = storyTitle,
                storyUrl = storyUrl,
                analyticsSection = analyticsSection,
                analyticsArticle = analyticsArticle,
                newsStory = newsStory,
                myNewsFeatureContextData = myNewsFeatureContextData,
                mBottomBar = mBottomBar
            )

            val bundle = Bundle()
            bundle.putString("match_id", matchId)
            bundle.putString("sport", sport)
            bundle.putBoolean("isSoo", isSoo)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    /**
     * Relies on the TabItemBinding stored as each tab's tag in setupViewPager; a tab without one
     * is ignored.
     */
    internal class TabChangeListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            val binding = tab?.getTag() as TabItemBinding?
            binding?.setSelected(true);
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            val binding = tab?.getTag() as TabItemBinding?
            binding?.setSelected(false);
        }
    }

    /**
     * Has to be called before the pager builds page 0 while the device is online, because getItem
     * casts this field to a Fragment.
     */
    fun setStoryFragment(fragment: ArticleFragment) {
        storyFragment = fragment
    }
}
