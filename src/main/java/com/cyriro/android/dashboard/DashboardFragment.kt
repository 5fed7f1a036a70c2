package com.cyriro.android.dashboard

import com.google.android.gms.internal.measurement.Z1_2
import app.ui.binding.TabPagerBinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.graphics.Insets
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout

import app.deeplink.DeepLinkType as DashboardItem

import app.tasks.TabConfigurator

import io.reactivex.rxjava3.internal.observers.LambdaObserver as ConsumerObserver

import io.reactivex.rxjava3.internal.disposables.DisposableHelper as DisposeHelper

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as MainThreadSchedulers

import views.ViewLookup
import io.reactivex.rxjava3.internal.functions.Functions

import base.BindingFragment
import dashboard.DashboardAdapter
import dashboard.DashboardPresenter

import com.google.android.material.tabs.TabLayoutMediator as TabMediator


class DashboardFragment : BindingFragment<TabPagerBinding>() {
    override val themeResId: Int? get() = 2132082986
    lateinit var presenter: DashboardPresenter
    lateinit var adapter: DashboardAdapter
    lateinit var tabLayoutMediator: TabMediator

    // The presenter is built by the activity's fragment component (13) when the fragment attaches.
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        presenter = (dagger.hilt.android.internal.managers.FragmentComponentManager(this).generatedComponent()
                as app.di4.MainComponent).provider13.get() as DashboardPresenter
    }

    override fun onDestroyView() {
        // Disposing the load subscription here keeps it from delivering items after the view and
        // its binding are gone.
        presenter.disposable?.let { DisposeHelper.dispose(it) }
        // The mediator is detached before the pager's adapter is cleared, so it stops watching a
        // pager that is about to lose its adapter.
        tabLayoutMediator.detach()
        // Clearing the adapter drops the pager's hold on it once the view is destroyed, since a
        // new adapter is built on each setUp.
        binding.pager.adapter = null
        super.onDestroyView()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TabPagerBinding {
        val view = inflater.inflate(2131558481, container, false)
        // The id is kept in step with each lookup, so a failure names the view that was not found.
        var missingId = 2131362163
        val tabLayout = ViewLookup.findChildView(2131362163, view) as TabLayout?
        if (tabLayout != null) {
            missingId = 2131362164
            val pager = ViewLookup.findChildView(2131362164, view) as ViewPager2?
            if (pager != null) {
                return TabPagerBinding(view as LinearLayout, tabLayout, pager)
            }
        }
        // Only reached when the tab layout or the pager is missing from the inflated layout.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun applyInsets(insets: Insets) {
        // This screen does not react to window insets.
    }

    override fun bindViews() {
        Z1_2.z(this)

        // The adapter is tied to the view lifecycle rather than the fragment's, so its pages
        // follow the view.
        adapter = DashboardAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        binding.pager.adapter = adapter

        // The tab mediator must be attached after the pager has its adapter.
        val mediator = TabMediator(binding.tabs, binding.pager, TabConfigurator(22, this))
        mediator.attach()
        tabLayoutMediator = mediator

        val dashboardItems = arrayOf(DashboardItem.STUDY, DashboardItem.QOTD, DashboardItem.SHARED_QOTD,
                DashboardItem.QUICK10, DashboardItem.TIMED_QUIZ, DashboardItem.MISSED_QUESTIONS,
                DashboardItem.WEAKEST_QUIZ, DashboardItem.CUSTOM_QUIZ, DashboardItem.MOCK_EXAM, DashboardItem.UPGRADE,
                DashboardItem.SETTINGS, DashboardItem.DATE, DashboardItem.HELP, DashboardItem.QOTD_NOTIFY,
                DashboardItem.SELECT_EXAM, DashboardItem.ASSIGNMENT)
        // Results are observed on the main thread because the consumer updates the presenter,
        // which drives the UI.
        val observable = presenter.repository.deepLinks(dashboardItems, false)
                .observeOn(MainThreadSchedulers.mainThread())
        val observer = ConsumerObserver(presenter, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
        observable.subscribe(observer)
        // The observer is kept as the presenter's disposable so onDestroyView can cancel it.
        presenter.disposable = observer
    }
}
