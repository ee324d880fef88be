#!/usr/bin/env bash
# Android build steps that Maven has no plugin for. Called by exec-maven-plugin (see pom.xml):
#   android.sh unpack   (initialize)       unzip every AAR; put its classes on the class paths
#   android.sh sources  (generate-sources) src/main/java less build/not-yet.txt, plus stubs/*/ but robolectric-host -> target/src
#   android.sh aapt     (generate-sources) merge app + AAR res/, compile with aapt, write R.java
# Env: BASEDIR TARGET APP_PACKAGE [AAPT FRAMEWORK_RES MAX_API COMPAT USE_JAR]
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}" "${APP_PACKAGE:?}"
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MAX_API=${MAX_API:-29}
COMPAT=${COMPAT:-true}   # false: give aapt the AAR res/ exactly as shipped (no skipping, no ResCompat)

extract() { # extract ZIP DIR
  local zip=$1 dir=$2
  mkdir -p "$dir"
  if [ "${USE_JAR:-0}" != 1 ] && command -v unzip >/dev/null; then
    unzip -qo "$zip" -d "$dir"
  else # the JDK's jar tool, where there is no unzip
    (cd "$dir" && jar xf "$zip")
  fi
}

# every line of a dependency:list file that names an AAR -> "groupId.artifactId-version"
# (the file names that copy-dependencies with prependGroupId gives)
listed_aars() {
  [ -f "$1" ] || return 0
  local line g a t v rest
  while read -r line; do
    line=${line// /}
    [[ $line == *:aar:* ]] || continue
    IFS=: read -r g a t v rest <<<"$line"
    echo "$g.$a-$v"
  done < "$1"
}

unpack() {
  local kind list files dest classes name aar dir jar n=0
  for kind in main test; do
    if [ $kind = main ]; then list=$TARGET/aars.txt; files=$TARGET/aar-files; dest=$TARGET/aars; classes=$TARGET/classes
    else list=$TARGET/test-aars.txt; files=$TARGET/test-aar-files; dest=$TARGET/test-aars; classes=$TARGET/test-classes; fi
    mkdir -p "$dest" "$classes"
    for name in $(listed_aars "$list"); do
      aar=$files/$name.aar dir=$dest/$name
      [ -f "$aar" ] || { echo "android.sh: $aar missing" >&2; exit 1; }
      n=$((n + 1))
      if [ -f "$dir/.unpacked" ] && [ "$dir/.unpacked" -nt "$aar" ]; then continue; fi
      rm -rf "$dir"; extract "$aar" "$dir"
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then extract "$jar" "$dir/classes"; fi
      done
      if [ -d "$dir/classes" ]; then cp -r "$dir/classes/." "$classes/"; fi
      touch "$dir/.unpacked"
    done
  done
  echo "android.sh unpack: $n AARs ($(listed_aars "$TARGET/test-aars.txt" | wc -l) test-only)"
}

aapt_step() {
  command -v "$AAPT" >/dev/null || { echo "android.sh: '$AAPT' not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
  [ -f "$FRAMEWORK_RES" ] || { echo "android.sh: $FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }
  local OUT=$TARGET/aapt GEN=$TARGET/generated-sources/aapt
  rm -rf "$OUT" "$GEN"; mkdir -p "$OUT/libres" "$GEN"

  local S_ARGS=(-S "$BASEDIR/src/main/res") PKGS=() d lib pkg dst rd name
  # Libraries in Maven's resolution order (dependency:list), which puts a library before the
  # libraries it depends on; aapt gives the first -S the highest priority, as Gradle's merge would.
  for d in $(listed_aars "$TARGET/aars.txt"); do
    lib=$TARGET/aars/$d
    [ -d "$lib" ] || { echo "android.sh: unpacked AAR $lib missing" >&2; exit 1; }
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && PKGS+=("$pkg")
    [ -d "$lib/res" ] || continue
    # Copy the library's res/, leaving out folders for API levels above MAX_API (values-v31, ...):
    # they reference framework resources that framework-res.apk (API 29) does not have.
    dst=$OUT/libres/$d; mkdir -p "$dst"
    for rd in "$lib"/res/*/; do
      [ -d "$rd" ] || continue
      name=$(basename "$rd")
      if [ "$COMPAT" = true ] && [[ $name =~ -v([0-9]+)(-|$) ]] && (( BASH_REMATCH[1] > MAX_API )); then
        echo "android.sh: skip $d/res/$name (API ${BASH_REMATCH[1]} > $MAX_API)"; continue
      fi
      cp -r "$rd" "$dst/$name"
    done
    S_ARGS+=(-S "$dst")
  done

  # aapt2-only syntax and API-31 attrs in the copied library res -> aapt1 forms (see ResCompat.java)
  if [ "$COMPAT" = true ]; then java "$BASEDIR/build/ResCompat.java" "$OUT/libres"; fi

  # Only packages whose R class some AAR's code uses get an R.java (about 20 of 50 here): javac
  # spends most of its time on these big classes. R_PACKAGES=all turns the filter off.
  if [ "${R_PACKAGES:-referenced}" != all ]; then
    local used; used=$(grep -rahoE '[A-Za-z0-9_/]+/R\$[a-z]+' "$TARGET"/aars/*/classes 2>/dev/null \
      | sed 's#/R\$.*##; s#/#.#g' | sort -u)
    local kept=() x
    for x in "${PKGS[@]}"; do grep -qxF "$x" <<<"$used" && kept+=("$x"); done
    PKGS=("${kept[@]}")
  fi
  # more R packages (e.g. an R class the app's code imports from a package that has no AAR here)
  if [ -f "$BASEDIR/build/extra-r-packages.txt" ]; then
    while read -r x; do [ -n "$x" ] && [[ $x != \#* ]] && PKGS+=("$x"); done < "$BASEDIR/build/extra-r-packages.txt"
  fi
  local EXTRA; EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

  cp "$BASEDIR/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml"
  local A_ARGS=()
  [ -d "$BASEDIR/src/main/assets" ] && A_ARGS=(-A "$BASEDIR/src/main/assets")

  echo "android.sh aapt: $(( ${#S_ARGS[@]} / 2 )) res folders, R packages: $EXTRA"
  local CMD=("$AAPT" package -f -m --auto-add-overlay --no-version-vectors
    -M "$OUT/AndroidManifest.xml" -I "$FRAMEWORK_RES"
    "${S_ARGS[@]}" "${A_ARGS[@]}"
    -J "$GEN" --extra-packages "$EXTRA"
    -F "$OUT/resources.ap_")
  printf '%q ' "${CMD[@]}" > "$OUT/aapt-command.txt"
  "${CMD[@]}"
  echo "android.sh aapt: $(find "$GEN" -name R.java | wc -l) R.java files, resources.ap_ $(stat -c %s "$OUT/resources.ap_") bytes"
}

# The compiled sources: src/main/java less the files named in build/not-yet.txt (paths under
# src/main/java, one a line; # starts a comment), and every stand-in library under stubs/.
sources() {
  local SRC=$TARGET/src list=$BASEDIR/build/not-yet.txt d
  # a working copy's own list, if any (not tracked: for trying more files in without committing)
  [ -f "$BASEDIR/build/not-yet.local.txt" ] && list=$BASEDIR/build/not-yet.local.txt
  rm -rf "$SRC"; mkdir -p "$SRC"
  # the app's empty R.java of the first commit stays in the tree, out of the build: aapt writes R
  local EX=(--exclude="./${APP_PACKAGE//.//}/R.java")
  if [ -f "$list" ]; then
    sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' -e 's#^#./#' "$list" > "$TARGET/not-yet.excludes"
    EX+=(--exclude-from="$TARGET/not-yet.excludes")
  fi
  tar -C "$BASEDIR/src/main/java" "${EX[@]}" -cf - . | tar -C "$SRC" -xf -
  for d in "$BASEDIR"/stubs/*/; do # robolectric-host: the host's parts, compiled with the tests (pom.xml)
    [ -d "$d" ] && [ "$(basename "$d")" != robolectric-host ] && cp -r "$d." "$SRC/"
  done
  echo "android.sh sources: $(find "$SRC" -name '*.kt' -o -name '*.java' | wc -l) files in target/src"
}

case "${1:-}" in
  sources) sources ;;
  unpack) unpack ;;
  aapt) aapt_step ;;
  *) echo "usage: android.sh sources|unpack|aapt" >&2; exit 2 ;;
esac
