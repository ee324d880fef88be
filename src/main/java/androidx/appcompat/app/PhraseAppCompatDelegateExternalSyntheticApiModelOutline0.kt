package androidx.appcompat.app
