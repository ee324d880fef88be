/*
 * Shows the business's categories from productRepo's category LiveData and lets the user add or
 * delete them. Adding goes through a bottom sheet with a name field and a colour grid. Deleting is
 * gated by a permission check, then offers two routes: remove the category with all its items, or
 * move the items to another category first and then remove it. Every repository call is scoped by
 * the business id from the injected businessContext.
 */
package com.eldevio.billing.money.reports.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.auth.FirebaseAuth
import com.eldevio.billing.money.reports.R
import com.eldevio.billing.money.reports.adapters.CategoryColorAdapter
import com.eldevio.billing.money.reports.adapters.CategoryListAdapter
import com.eldevio.billing.money.reports.databinding.AddExpenseCategoryBinding
import com.eldevio.billing.money.reports.databinding.FragmentCategoriesBinding
import com.eldevio.billing.money.reports.interfaces.CategoryCallBack
import com.eldevio.billing.money.reports.tabbars.Tabbar_Expense
import com.eldevio.billing.money.reports.utils.Globals
import com.eldevio.billing.money.reports.utils.PermissionsContext
import com.eldevio.pos.core.models.Category
import com.eldevio.pos.core.models.PurchaseItem
import com.eldevio.pos.core.repository.ProductRepo
import com.eldevio.pos.core.services.BusinessContext
import com.eldevio.pos.core.utils.Uid
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class CategoriesFragment : Hilt_CategoriesFragment() {

    @Inject
    lateinit var  businessContext:BusinessContext
    @Inject
    lateinit var  productRepo:ProductRepo
    @Inject
    lateinit var permissionsContext: PermissionsContext

    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    lateinit var binding: FragmentCategoriesBinding

    private var list: List<PurchaseItem> = ArrayList()



    /**
     * Replaced by a new adapter on every emission of the category LiveData.
     */
    private var categoryReorderAdapter: CategoryListAdapter? = null

    /**
     * Builds the target choices from the current category LiveData value, leaving out the category
     * being deleted by matching oId.
     */
    private fun moveAndDeleteDialog(category: Category){
        val names: ArrayList<CharSequence> = ArrayList()
        val categories = ArrayList<Category>()
        // If the LiveData has no value yet, both lists stay empty and pressing Ok only shows the
        // toast.
        productRepo.categoriesListLiveData
            .value?.let { list ->
                for (c: Category in list) {
                    // names and categories are filled together so a dialog index maps to the same
                    // category: deleting B from A, B, C gives [A, C], and choice 1 picks C.
                    if (c.oId != category.oId) {
                        names.add(c.name!!)
                        categories.add(c)
                    }
                }
            }
        // Starts at 0 to match the item pre-checked in setSingleChoiceItems, so Ok without tapping
        // picks the first choice.
        var selected = 0
        AlertDialog.Builder(requireContext())
            .setTitle("Move To")
            .setSingleChoiceItems(names.toTypedArray(), 0) { d: DialogInterface?, v: Int ->
                selected = v }
            .setPositiveButton("Ok") { d: DialogInterface, w: Int ->
                if (categories.isEmpty()) {
                    // Without this guard, categories[selected] would throw on an empty list.
                    Toast.makeText(
                        context,
                        "You Need To Have Atleast One Category To Choose From",
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setPositiveButton
                }
                val selectedCategory = categories[selected]
                // Items are reassigned to the chosen category before the source category is
                // deleted.
                productRepo.moveToCat(businessContext.getBusinessId()!!,category.oId, selectedCategory.oId)
                productRepo.deleteCategory(businessContext.getBusinessId()!!, category.oId, null)
                d.dismiss()
            }
            .create()
            .show()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Uses the fragment's own layoutInflater and does not attach to container; the root is
        // returned for the framework to add.
        binding = FragmentCategoriesBinding.inflate(layoutInflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnAdd.setOnClickListener { addCategoryDialog() }

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed; each emission
        // rebuilds the adapter with the full list and reattaches it to the recycler.
        productRepo.categoriesListLiveData.observe(viewLifecycleOwner) { categories ->
            categoryReorderAdapter = CategoryListAdapter(
                requireContext(), categories,
                object : CategoryCallBack {
                    // Row delete clicks go through deleteCategory, so the permission check applies
                    // to them.
                    override fun OnDeleteClicked(category: Category) {
                        deleteCategory(category)
                    }
                })

            //category recycler//
            binding.recyclerView.apply {
                layoutManager = LinearLayoutManager(activity)
                isNestedScrollingEnabled = false
                itemAnimator = DefaultItemAnimator()
                adapter = categoryReorderAdapter
            }
            binding.recyclerView.adapter = categoryReorderAdapter
        }
    }

    internal //called when category is clicked on delete/ delete button pressed
    /**
     * Needs a signed-in Firebase user and a business id; without delete permission it shows a
     * toast and opens no dialog.
     */
    fun deleteCategory(category: Category) {
        if (!permissionsContext.canDeleteItem(businessContext.getBusinessId()!!, FirebaseAuth.getInstance().currentUser!!.getUid())) {
            Toast.makeText(context, getString(R.string.permission_denied), Toast.LENGTH_SHORT).show()
            return
        }
        val materialDialog = MaterialDialog(requireContext())
        materialDialog.title(text = category.name)
        materialDialog.message(text = "Choose 'Delete All'  to delete the category and all items in it \n Choose 'Move & Delete' to move the items to another category and delete this category")
        // Each button opens the next dialog, then dismisses this one: "Delete All" asks for
        // confirmation, "Move And Delete" opens the target picker.
        materialDialog.positiveButton(text = "Delete All") { view: MaterialDialog? ->
            deleteAllDialog(category)
            materialDialog.dismiss()
        }
        materialDialog.negativeButton(text = "") { view: MaterialDialog? -> }
        materialDialog.neutralButton(text = "Move And Delete") { view: MaterialDialog? ->
            moveAndDeleteDialog(category)
            materialDialog.dismiss()
        }
        materialDialog.show()
    }

    /**
     * Second confirmation for the destructive route; "No" only closes the dialog.
     */
    private fun deleteAllDialog(category: Category){
        val materialDialog = MaterialDialog(requireContext())
        materialDialog.title(text = category.name)
        materialDialog.message(text = "Are you sure you want to delete the category and all items in it")
        materialDialog.positiveButton(res = R.string.btn_yes) {
            // Deletes the category's items first, then the category itself, both scoped by the
            // current business id.
            productRepo.deleteCategoryItems(businessContext.getBusinessId()!!,category.oId)
            productRepo.deleteCategory(businessContext.getBusinessId()!!, category.oId, null)
            materialDialog.dismiss()
        }
        materialDialog.negativeButton(res = R.string.btn_no) { view: MaterialDialog? -> materialDialog.dismiss() }
        materialDialog.show()
    }

    //----------------------------------------------Category Dialog----------------------------------------------//
    private fun addCategoryDialog() {
        val activity = requireActivity()
        val sBottomSheetDialog = BottomSheetDialog(
            activity,
            R.style.BottomSheetDialogTheme
        )
        val binding:AddExpenseCategoryBinding = AddExpenseCategoryBinding.inflate(layoutInflater)
        sBottomSheetDialog.setContentView(binding.root)
        sBottomSheetDialog.show()

        // Colour picker in an 8-column grid; the adapter's current selection is read only when Add
        // is pressed.
        val adapter: CategoryColorAdapter = CategoryColorAdapter(requireContext(),Globals.getCatColorList())
        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(context, 8)
            itemAnimator = DefaultItemAnimator()
            setAdapter(adapter)
        }

        // Focuses the name field and opens the keyboard so typing can start at once.
        binding.name.requestFocus()
        Tabbar_Expense.showKeyboard(activity)

        binding.add.setOnClickListener(View.OnClickListener {
            // Trimmed, so a name of only spaces such as "   " becomes "" and is rejected with a
            // toast, leaving the sheet open.
            val name = binding.name.text.toString().trim()
            if (name.length == 0) {
                Toast.makeText(
                    context,
                    getString(R.string.err_empty),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // The new category gets a fresh id from Uid.newId(), the trimmed name and the
                // selected colour.
                val category: Category = Category()
                category.oId = Uid.newId()
                category.name=name
                category.colour=(adapter.getSelected())

                productRepo.createCategory(businessContext.getBusinessId()!!,category)


                // The sheet is closed and the keyboard hidden only after a valid name was saved.
                sBottomSheetDialog.dismiss()
                Tabbar_Expense.hideKeyboard(getActivity())
            }
        })
    }
    //----------------------------------------------Category Dialog----------------------------------------------//
}
