#!/usr/bin/env bash
# Build step (run by maven-antrun in generate-sources): unpacks the AARs that
# maven-dependency-plugin copied, puts their classes on the class path
# (target/classes), and links the app's res with every AAR's res through
# Debian's aapt into R sources (target/staged-src) and target/resources.ap_,
# the resource package that Robolectric reads.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t=$root/target
rm -rf "$t/aars" "$t/aar-res"
mkdir -p "$t/aars" "$t/aar-res" "$t/classes" "$t/staged-src" "$t/test-classes/com/android/tools"
resdirs=() pkgs=()
for f in "$t"/aar-files/*.aar; do
  n=$(basename "$f" .aar); d=$t/aars/$n
  mkdir -p "$d"; unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$t/classes" -x "META-INF/versions/*" "module-info.class" "META-INF/*.SF" "META-INF/*.RSA" 2>/dev/null || true
  done
  # the old support library's res clash with androidx's (same attrs, other formats): not linked
  case $n in com.android.support.*|android.arch.*) continue;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 (API 29) does not know a few newer forms: turn them into its own
    r=$t/aar-res/$n; cp -r "$d/res" "$r"
    # resources for API 31+ name framework resources that API 29 lacks: the defaults serve
    find "$r" -maxdepth 1 -type d -regex '.*-v3[0-9].*' -exec rm -rf {} +
    # aapt2 lets a layout name an id that only @+id makes elsewhere; aapt v1 wants @+id
    find "$r" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
    find "$r" -name '*.xml' -print0 | xargs -0 sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)"\s*>\s*</id>#<item type="id" name="\1"/>#g' \
      -e 's#\s(android|app):lStar="[^"]*"##g' \
      -e 's#<attr name="android:lStar"\s*/>##g' \
      -e 's#<attr format="[a-z|]*" name="android:#<attr name="android:#g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
    # <macro name="m">v</macro>: every @macro/m becomes v, and the macros go
    macros=$(grep -rhoE '<macro name="[^"]*">[^<]*</macro>' "$r" | sed -E 's#<macro name="([^"]*)">([^<]*)</macro>#s|@macro/\1"|\2"|g;s|@macro/\1<|\2<|g#' || true)
    if [ -n "$macros" ]; then
      printf '%s\n' "$macros" > "$t/macros.sed"
      grep -rlE '@macro/|<macro' "$r" | xargs sed -i -E -f "$t/macros.sed" -e '/<macro name=/d'
    fi
    resdirs+=(-S "$r")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -d "$d/res" ] && pkgs+=("$p")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${resdirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$t/staged-src" -F "$t/resources.ap_" \
  $([ -d "$root/src/main/assets" ] && echo -A "$root/src/main/assets")
# the same attr in the R classes: androidx.core reads ColorStateListItem_android_lStar (API 31's
# android:lStar, 0x01010647), which aapt v1 cannot link; add it to the styleable in its sorted place
grep -rl 'int\[\] ColorStateListItem = {' "$t/staged-src" | xargs -r perl -0777 -pi -e '
  s/(int\[\] ColorStateListItem = \{\s*0x010101a5, 0x0101031f, )/${1}0x01010647, /;
  s/(int ColorStateListItem_(?!android_)\w+ = )(\d+);/$1.($2+1).";"/ge;
  s/(public static final int ColorStateListItem_android_color = 0;)/$1\n        public static final int ColorStateListItem_android_lStar = 2;/;'
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.cytatro
PROPS
