/*
 * Runs a search screen that shows either a tip fragment or a result fragment in the same container
 * and switches between them with setResultVisible. Text in the input, whether typed, appended from
 * the on-screen keyword grid or cleared, goes through the text watcher to search with isSearchName
 * true. Keywords picked in the tip fragment come in through doSearchByKeyword with isSearchName
 * false. search writes the query into the result fragment's gameListParam, sets its tip text and
 * calls initDataIfNeed. Queries shorter than two characters show the tip fragment instead.
 */
package com.zenverex.emulator64.activities

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter4.BaseQuickAdapter
import com.valranex.common.extension.setDebouncedClickListener
import com.valranex.common.utils.GameMissingHandler
import com.zenverex.emulator64.adapter.GamePagingAdapter
import com.zenverex.emulator64.base.BaseActivity
import com.zenverex.emulator64.databinding.ActivitySearchBinding
import com.zenverex.emulator64.databinding.ItemSearchKeywordBinding
import com.zenverex.emulator64.fragment.SearchResultFragment
import com.zenverex.emulator64.fragment.SearchTipFragment
import com.zenverex.emulator64.utils.XJUtils
import com.zenverex.tv64.R

class SearchActivity : BaseActivity<ActivitySearchBinding>() {
    var tipFragment: SearchTipFragment? = null
    var resultFragment: SearchResultFragment? = null
    /**
     * Remembers which result adapter already has a load-state listener, so the listener is added
     * once per adapter instance rather than once per search.
     */
    private var loadStateListenedAdapter: GamePagingAdapter? = null
    /**
     * Built on first access, which happens in onAfterCreate, by casting the handler call's result
     * to TextAdapter.
     */
    val keywordAdapter by lazy { GameMissingHandler(24)() as TextAdapter }

    override fun inflateBinding(): ActivitySearchBinding {
        return ActivitySearchBinding.inflate(layoutInflater)
    }

    override fun onAfterCreate() {
        // Taps within 1000 ms count as one. Clearing fires the text watcher with empty text, which
        // is under two characters, so the tip fragment shows again.
        binding.tvClean.setDebouncedClickListener(1000L, listener = View.OnClickListener {
            binding.edInput.text.clear()
        })
        binding.tvDel.setOnClickListener {
            // Rebinds the first non-empty item so its view redraws before the last character is
            // deleted.
            val deselectIndex = keywordAdapter.items.indexOfFirst { it.isNotEmpty() }
            if ( deselectIndex != -1 ) {
                keywordAdapter.notifyItemChanged(deselectIndex)
            }
            // dropLast(1) on empty text gives empty text, so a tap with nothing typed still fires
            // the watcher and shows the tip.
            binding.edInput.setText(binding.edInput.text.dropLast(1))
        }
        // Looking the fragment up by tag first means a fragment the manager restored after
        // recreation is reused, not added a second time.
        var tipFragment = supportFragmentManager.findFragmentByTag("searchTipFragment")
        this.tipFragment = (tipFragment as? SearchTipFragment)
        if ( this.tipFragment == null ) {
            this.tipFragment = SearchTipFragment().also { f ->
                FragmentUtils.add(supportFragmentManager, f, R.id.fl, "searchTipFragment")
            }
        }
        // The tip fragment's keyword picks take the keyword path of search, not the ucpinyin path.
        this.tipFragment!!.keywordCallback = ::doSearchByKeyword
        var resultFragment = supportFragmentManager.findFragmentByTag("searchResultFragment")
        this.resultFragment = (resultFragment as? SearchResultFragment)
        if ( this.resultFragment == null ) {
            this.resultFragment = SearchResultFragment().also { f ->
                FragmentUtils.add(supportFragmentManager, f, R.id.fl, "searchResultFragment")
            }
        }

        // The screen starts with the tip shown and the results hidden.
        setResultVisible(true)

        binding.rv.apply {
            adapter = keywordAdapter
        }
        ScreenUtils.isPortrait()
        XJUtils.setupRecyclerView(binding.rv, 10, 12, 10)
        keywordAdapter.setOnItemClickListener { adapter, _, position ->
            val k = adapter.getItem(position)
            // The key is typed into the input; the text watcher below then runs the search.
            binding.edInput.append(k ?: "")
            // Rebinds the first non-empty key other than the tapped one. A tap on an empty key
            // appends nothing.
            val deselectIndex = keywordAdapter.items.indexOfFirst { it.isNotEmpty() && it != k }
            if ( deselectIndex != -1 ) {
                keywordAdapter.notifyItemChanged(deselectIndex)
            }
        }
        // Programmatic edits from setText, append and clear pass through here as well as typing.
        binding.edInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
            override fun afterTextChanged(p0: Editable?) {
                // A null Editable returns without searching.
                val keyword = p0?.toString() ?: return
                search(keyword, true)
            }
        })
    }

    fun doSearchByKeyword(keyword: String) {
        search(keyword, false)
    }

    // isSearchName: true matches by ucpinyin, false by keyword
    fun search(keyword: String, isSearchName: Boolean) {
        // For example, "a" shows the tip and returns with the keyboard still open, while "ab"
        // hides the keyboard and searches.
        if (keyword.length < 2) {
            setResultVisible(true)
            return
        }
        val searchEt = binding.edInput
        val imm = Utils.getApp().getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(searchEt.windowToken, 0)
        setResultVisible(false)
        if (isSearchName) {
            resultFragment?.let { f ->
                if (keyword.isEmpty()) {
                    return@let
                }
                // Only one filter is set at a time: this path clears keyword, and the other path
                // clears ucpinyin.
                f.gameListParam.keyword = null
                f.gameListParam.ucpinyin = keyword
                f.binding.tvTip.text =
                    f.getString(R.string.xj_search_tip_param, f.gameListParam.ucpinyin)
                val recyclerView = f.binding.rv
                // Clears the stored focus position to -1 before the data is reloaded.
                recyclerView.focusedPosition = -1
                Log.d("FRV", "\u3010XJ\u3011resetFocus: " + recyclerView.focusedPosition)
                f.initDataIfNeed()
            }
        } else {
            resultFragment?.let { f ->
                if (keyword.isEmpty()) {
                    return@let
                }
                // Reads the previous keyword before it is overwritten. If the last search was
                // "mario", imagePath becomes "mario". If there was no previous keyword or it was
                // empty, imagePath becomes null.
                f.adapter.imagePath = (f.gameListParam.keyword?.takeIf { it.isNotEmpty() })
                f.gameListParam.ucpinyin = null
                f.gameListParam.keyword = keyword
                f.binding.tvTip.text =
                    f.getString(R.string.xj_search_tip_param, keyword)
                // Uses an identity check, so an adapter that replaces the old one gets its own
                // listener. That listener resets the focus position to -1 on each load-state
                // change.
                if (loadStateListenedAdapter !== f.adapter) {
                    loadStateListenedAdapter = f.adapter
                    f.adapter.addLoadStateListener {
                        f.binding.rv.focusedPosition = -1
                    }
                }
                f.initDataIfNeed()
            }
        }
    }

    /**
     * With showTip true, results are hidden and the tip is shown. With false, the reverse happens.
     * Each fragment also records its hidden state under "args_is_hide".
     */
    fun setResultVisible(showTip: Boolean) {
        if ( showTip ) {
            resultFragment?.let { f ->
                val args = f.arguments ?: Bundle().also { f.arguments = it }
                args.putBoolean("args_is_hide", true)
                FragmentUtils.hide(f)
            }
            tipFragment?.let { f ->
                val args = f.arguments ?: Bundle().also { f.arguments = it }
                args.putBoolean("args_is_hide", false)
                FragmentUtils.show(f)
            }
        } else {
            tipFragment?.let { f ->
                val args = f.arguments ?: Bundle().also { f.arguments = it }
                args.putBoolean("args_is_hide", true)
                FragmentUtils.hide(f)
            }
            resultFragment?.let { f ->
                val args = f.arguments ?: Bundle().also { f.arguments = it }
                args.putBoolean("args_is_hide", false)
                FragmentUtils.show(f)
            }
        }
    }

    /**
     * Shows each string in the list as one key in the keyword grid.
     */
    class TextAdapter(items: List<String>) : BaseQuickAdapter<String, TextAdapter.VH>(items) {
        class VH(val binding: ItemSearchKeywordBinding): RecyclerView.ViewHolder(binding.root)
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            val binding = ItemSearchKeywordBinding.inflate(LayoutInflater.from(context), parent, false)
            return VH(binding)
        }
        override fun onBindViewHolder(holder: VH, position: Int, item: String?) {
            holder.binding.apply {
                rootView.text = item
                // Blank or whitespace-only items, such as " ", are made non-focusable so focus
                // cannot land on them. All other items can take focus.
                val enable = !item?.trim().isNullOrEmpty()
                rootView.isFocusable = enable
            }
        }
    }
}
