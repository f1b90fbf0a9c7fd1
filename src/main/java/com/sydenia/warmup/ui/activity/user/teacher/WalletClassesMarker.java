package com.sydenia.warmup.ui.activity.user.teacher;

// Intentionally empty.
class WalletClassesMarker {
}
