/*
 * Runs one PK round. After the first resume it builds a section manager and a director over the
 * section container, and registers a section factory for each type number. It then passes the
 * round data, read from a JSON argument, to the director. Back presses go to the director's reset.
 * A stop-animation flag set from the event bus is saved with the state, and on restore it decides
 * whether to post the stop event or to subscribe and start the network helper.
 */
package com.bytedance.mivezo.qa_pk_impl.pk_process

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bytedance.mivezo.qa_pk_impl.R
import com.bytedance.ultraman.qa_pk_impl.judge.SimplePKDirector
import com.bytedance.mivezo.qa_pk_impl.section.PKSectionManager
import com.bytedance.mivezo.qa_pk_impl.section.countdown.CountDownSectionFactory
import com.bytedance.mivezo.qa_pk_impl.section.match.MatchSectionFactory
import com.bytedance.mivezo.qa_pk_impl.section.radio_qa.RadioQASectionFactory
import com.bytedance.mivezo.qa_pk_impl.util.PKNetworkHelper
import com.bytedance.mivezo.qa_pk_api.event.PKStopAnimationEvent
import com.bytedance.ultraman.uikits.base.KyBaseActivity
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.uikits.StatusBarHelper
import com.google.gson.Gson
import com.ss.android.ugc.aweme.utils.EventBusHelper

import kotlinx.android.synthetic.main.fragment_pk_proccess.*

import org.greenrobot.eventbus.Subscribe

class PKProcessFragment : KyBaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_pk_proccess, container, false)

    /**
     * Lives only in this instance, so a recreated fragment builds its sections again.
     */
    private var sectionLoaded = false
    /**
     * True when the view comes back from saved state; loadQuestions receives it.
     */
    private var restored = false

    private var shouldKillBelowPage = false

    override fun onResume() {
        super.onResume()
        view?.apply {
            // Defers setup to a later main-thread message, after the view is in place.
            post {

                this@PKProcessFragment.view?.requestLayout()
                this@PKProcessFragment.view?.invalidate()

                // This keeps later resumes from making a second director and adding a second back
                // callback.
                if (sectionLoaded) {
                    return@post
                }
                sectionLoaded = true

                val manager = PKSectionManager(this@PKProcessFragment.section_container)
                val director = SimplePKDirector(activity, this@PKProcessFragment.section_container)
                director.sectionController = manager
                // The director looks up factories by type number: 1 is countdown, 2 match and 3
                // radio QA.
                director.sectionMap = mapOf(
                    2 to MatchSectionFactory(),
                    1 to CountDownSectionFactory(),
                    3 to RadioQASectionFactory()

                )
                // sectionLoaded is already true here, so a missing argument leaves the director
                // uninitialised with no back callback, and no later resume tries again.
                val processData = arguments?.getString("extra_pk_process_data") ?: return@post
                Gson().fromJson(processData.toString(), PKProcessData::class.java)
                    .apply {
                        director.initSession(
                            albumId, sectionId, sessionId,
                            apiDuration, startDuration
                        )
                        director.setPlayers(self, competitor)
                        director.loadQuestions(
                            questions, competitorAnswerInfo,
                            restored
                        )
                        director.albumInfo = mobData
                    }

                // The callback is bound to viewLifecycleOwner, so it is removed when the view is
                // destroyed.
                activity?.onBackPressedDispatcher?.addCallback(
                    viewLifecycleOwner,
                    BackPressCallback(director)
                )
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("key_should_kill_below_page", shouldKillBelowPage)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        StatusBarHelper.setLightStatusBar(activity, true)

        // A null bundle means a fresh start, so restored and the flag stay false.
        restored = savedInstanceState != null
        shouldKillBelowPage =
            savedInstanceState?.getBoolean("key_should_kill_below_page", false) ?: false

        // When a saved flag is true, the fragment only broadcasts the stop. It neither subscribes
        // nor adds the network helper.
        if (shouldKillBelowPage) {
            //通知停止动画
            EventBusHelper.post(PKStopAnimationEvent(shouldStopAnimation = true))
        } else {
            EventBusHelper.register(this)

            // The cast gives null when the host is not a KyBaseActivity.
            lifecycle.addObserver(PKNetworkHelper(context, context as? KyBaseActivity))
        }
    }

    @Subscribe
    fun receiveStopAnimationEvent(event: PKStopAnimationEvent) {
        // The flag is only ever set to true and never cleared.
        if (event.shouldStopAnimation) {
            shouldKillBelowPage = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusHelper.unregister(this)
    }

    private companion object
}
