#!/bin/bash
# Unpacks the AARs onto the classpath, compiles the app's and the libraries' resources with Debian's aapt2
# into R classes and a resources apk for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/generated-sources/r
mkdir -p $T/aar $T/flat $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
packages=()
libs=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ] || [ ! -d $T/classes/androidx ]; then
    rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/MANIFEST.MF' -d $T/classes 2>/dev/null
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      aapt2 compile --dir "$dir/res" -o $T/flat/$name.zip
    fi
    touch "$dir/.unpacked"
  fi
  [ -f $T/flat/$name.zip ] && libs+=(-R $T/flat/$name.zip)
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
aapt2 compile --dir src/main/res -o $T/flat/app.zip
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -I $FRAMEWORK --manifest src/main/AndroidManifest.xml -o $T/resources.ap_ \
  --java $T/generated-sources/r --auto-add-overlay "${libs[@]}" -R $T/flat/app.zip \
  ${extra:+--extra-packages $extra}
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.zensalia.cleaner
PROPS
