/*
 * The constructor picks one of two roles. Built with two radio groups, it keeps them mutually
 * exclusive so they act as one group split over two rows. Built with a form fragment, it copies
 * the profile form into AppState.userProfile and then asks the owner to save. A field left empty
 * or unchecked keeps its earlier profile value, and a rejected nickname stops the save before
 * anything is stored.
 */
package com.telrevo.money;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

class ProfileSaveListener implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	/**
	 * Set only while this listener clears a group, so the change event that clearCheck fires for
	 * that group does not clear the other group in turn.
	 */
	RadioGroup clearingGroup;
	final HomeTabFragment owner;
	RadioGroup groupA;
	RadioGroup groupB;
	HomeTabFragment fragment;

	public ProfileSaveListener(HomeTabFragment owner, RadioGroup rdgGender, RadioGroup rdgAge) {
		this.owner = owner;
		groupA = rdgGender;
		groupB = rdgAge;
	}

	public ProfileSaveListener(HomeTabFragment owner, HomeTabFragment fragment) {
		this.owner=owner;
		this.fragment = fragment;
	}

	// When one group gets a checked button, clear the other group
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// clearCheck reports checkedId -1, so the checkedId <= 0 test also skips those events.
		if (group.equals(clearingGroup) || checkedId <= 0)
			return;
		if (group.equals(groupA)) {
			if (groupB.getCheckedRadioButtonId() > 0) {
				clearingGroup = groupB;
				groupB.clearCheck();
				clearingGroup = null;
			}
		} else if (group.equals(groupB)) {
			if (groupA.getCheckedRadioButtonId() > 0) {
				clearingGroup = groupA;
				groupA.clearCheck();
				clearingGroup = null;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the form constructor sets fragment, so in the radio-group role a click does
		// nothing.
		if (fragment != null) {
			EditText edtNickName = (EditText) fragment.rootView.findViewById(R.id.edtNickName);
			try {
				String txt = edtNickName.getText().toString();
				String filtered = ShareUtils.stripSpecialChars(txt);
				// A colon, asterisk, question mark, double quote, newline or tab in the nickname
				// stops the save.
				if (edtNickName.getText().toString().equals(filtered) == false) {
					Toast.makeText(fragment.getActivity(), "您的昵称中有特殊符号", Toast.LENGTH_SHORT).show();
					return;
				}
				// charCount is the char length plus one for each char whose UTF-16 high byte is
				// nonzero. ASCII counts 1 and most Chinese characters count 2, so "ab" plus two
				// Chinese characters gives 4 + 2 = 6.
				byte[] bytes = edtNickName.getText().toString().getBytes("utf-16le");
				int charCount = edtNickName.getText().length();
				for (int i = 1; i < bytes.length; i += 2) {
					if (bytes[i] != 0)
						charCount++;
				}
				// A weighted length of 4 to 10 is stored. A length of 1 to 3, or above 10, toasts
				// and stops the save, and an empty nickname keeps the stored one.
				if (charCount >= 4 && charCount <= 10) {
					AppState.userProfile.nickname = edtNickName.getText().toString();
				} else if (charCount > 0) {
					Toast.makeText(fragment.getActivity(), owner.getString(R.string.strHintAcountInput), Toast.LENGTH_SHORT)
							.show();
					return;
				}
			} catch (Exception e) {
				// Any other exception here is only printed, and the rest of the form is still
				// saved.
				e.printStackTrace();
			}
			EditText edtPhoneNumber = (EditText) fragment.rootView.findViewById(R.id.edtPhoneNumber);
			if (edtPhoneNumber.getText().length() > 0) {
				AppState.userProfile.telephone = edtPhoneNumber.getText().toString();
			}
			EditText edtQQNumber = (EditText) fragment.rootView.findViewById(R.id.edtQQNumber);
			if (edtQQNumber.getText().length() > 0) {
				AppState.userProfile.qqAccount = edtQQNumber.getText().toString();
			}
			EditText edtAlipayAccount = (EditText) fragment.rootView.findViewById(R.id.edtAlipayAccount);
			if (edtAlipayAccount.getText().length() > 0) {
				// Special characters are stripped and the result is written back, so the field
				// shows exactly what is saved.
				String txt = ShareUtils.stripSpecialChars(edtAlipayAccount.getText().toString());
				edtAlipayAccount.setText(txt);
				AppState.userProfile.alipayAccount = txt;
			}

			RadioGroup rdgGender = (RadioGroup) fragment.rootView.findViewById(R.id.rdgGender);
			int checkedId = rdgGender.getCheckedRadioButtonId();
			if (checkedId == R.id.rdbFemale) {
				AppState.userProfile.gender = Integer.toString(1);
			} else if (checkedId == R.id.rdbMale) {
				AppState.userProfile.gender = Integer.toString(0);
			}

			RadioGroup rdgAgePart1 = (RadioGroup) fragment.rootView.findViewById(R.id.rdgAgePart1);
			RadioGroup rdgAgePart2 = (RadioGroup) fragment.rootView.findViewById(R.id.rdgAgePart2);
			int ageId1 = rdgAgePart1.getCheckedRadioButtonId();
			int ageId2 = rdgAgePart2.getCheckedRadioButtonId();
			// The age options are split over two groups. A checked button in the first group wins,
			// otherwise the second group's id is used, and with neither checked it is -1 and no
			// case matches.
			if (ageId1 >= 0)
				ageId2 = ageId1;
			if (ageId2 == R.id.rdbAgeUnder18) {
				AppState.userProfile.age = Integer.toString(0);
			} else if (ageId2 == R.id.rdbAge18to23) {
				AppState.userProfile.age = Integer.toString(1);
			} else if (ageId2 == R.id.rdbAge24to30) {
				AppState.userProfile.age = Integer.toString(2);
			} else if (ageId2 == R.id.rdbAge31to40) {
				AppState.userProfile.age = Integer.toString(3);
			} else if (ageId2 == R.id.rdbAgeMore40) {
				AppState.userProfile.age = Integer.toString(4);
			}

			RadioGroup rdgCareerPart1 = (RadioGroup) fragment.rootView.findViewById(R.id.rdgCareerPart1);
			RadioGroup rdgCareerPart2 = (RadioGroup) fragment.rootView.findViewById(R.id.rdgCareerPart2);
			int careerId1 = rdgCareerPart1.getCheckedRadioButtonId();
			int careerId2 = rdgCareerPart2.getCheckedRadioButtonId();
			if (careerId1 >= 0)
				careerId2 = careerId1;
			if (careerId2 == R.id.rdbCareerStudent) {
				AppState.userProfile.career = Integer.toString(0);
			} else if (careerId2 == R.id.rdbCareerWhite) {
				AppState.userProfile.career = Integer.toString(1);
			} else if (careerId2 == R.id.rdbCareerSOE) {
				AppState.userProfile.career = Integer.toString(2);
			} else if (careerId2 == R.id.rdbCareerBlue) {
				AppState.userProfile.career = Integer.toString(3);
			} else if (careerId2 == R.id.rdbCareerFree) {
				AppState.userProfile.career = Integer.toString(4);
			}

			// saveProfile runs only after every field has been copied, so it sees the new values.
			owner.saveProfile();
		}
	}

}
