#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AAR/apklib dependencies that Maven copied to target/aars,
# puts their classes into target/classes, runs Debian's aapt over our res and theirs (R.java for every package
# and the resource apk), and writes the config that tells Robolectric where that apk and the manifest are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/unpacked $T/generated-sources/r $T/test-classes/com/android/tools
res_dirs=(-S src/main/res)
packages=(com.handmark.pulltorefresh.library)
for aar in $T/aars/*.aar; do
  dir=$T/unpacked/$(basename "$aar" .aar)
  if [ ! -d "$dir" ]; then
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && { unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d $T/classes || [ $? = 11 ]; }
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_dirs+=(-S "$dir/res")
  if [ -f "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for apklib in $T/aars/*.apklib; do
  [ -d $T/apklib ] || unzip -q -o "$apklib" -d $T/apklib
  res_dirs+=(-S $T/apklib/res)
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res_dirs[@]}" -I $FRAMEWORK \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.norbeto.ydw
PROPS
