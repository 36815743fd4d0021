#!/usr/bin/env bash
# Puts the AndroidX aars on the classpath and makes R with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-res" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/aar-res" "$T/generated-sources/r"

res_args=() packages=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -qo "$aar" classes.jar -d "$T/aar-tmp" 2>/dev/null && {
    unzip -qo "$T/aar-tmp/classes.jar" -d "$T/classes"
    rm -f "$T/aar-tmp/classes.jar"
  }
  pkg=$(unzip -p "$aar" AndroidManifest.xml | grep -o 'package="[^"]*"' | head -1 | cut -d'"' -f2)
  if unzip -Z1 "$aar" | grep '^res/.*[^/]$' >/dev/null; then
    unzip -qo "$aar" 'res/*' -d "$T/aar-res/$name"
    res_args+=(-S "$T/aar-res/$name/res")
    packages+=("$pkg")
  fi
done
rm -rf "$T/aar-tmp" "$T/classes/META-INF/MANIFEST.MF"

# aapt 1 reads neither aapt2's <id name=".."/> nor attributes newer than framework-res (API 29).
find "$T/aar-res" -name '*.xml' -path '*values*' -print0 | xargs -0 -r sed -i \
  -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
  -e '/<item name="android:lStar"/d' \
  -e 's#android:lStar#android_lStar#g'

mkdir -p "$T/aar-res/lstar/res/values"
echo '<resources><attr name="android_lStar" format="float"/></resources>' > "$T/aar-res/lstar/res/values/attrs.xml"
res_args+=(-S "$T/aar-res/lstar/res")

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$FRAMEWORK" ${extra:+--extra-packages "$extra"} \
  -J "$T/generated-sources/r" -F "$T/app.ap_"

# Robolectric's default resource mode reads these.
mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=app.valroren
PROPS

