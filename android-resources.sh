#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied,
# puts their classes on the class path, relocates expandablerecyclerview to androidx, and runs
# aapt to make R and target/resources.ap_ for Robolectric.
set -euo pipefail
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r

unpack() { # aar, dir for classes
  local d=${1%.aar}
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$1" -d "$d"
  if [ -f "$d/classes.jar" ]; then
    if [[ $(basename "$1") == expandablerecyclerview* ]]; then
      printf 'rule android.support.v7.widget.** androidx.recyclerview.widget.@1\nrule android.support.annotation.** androidx.annotation.@1\n' > $T/jarjar/rules.txt
      java -cp "$(ls $T/jarjar/*.jar | tr '\n' ':')" org.pantsbuild.jarjar.Main process $T/jarjar/rules.txt "$d/classes.jar" "$d/relocated.jar"
      mv "$d/relocated.jar" "$d/classes.jar"
    fi
    unzip -q -o "$d/classes.jar" -d "$2" -x 'META-INF/*'
  fi
  # aapt 1 does not read the aapt 2 form <id name="x"/>
  if [ -d "$d/res" ]; then
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  fi
}

for a in $T/aar/*.aar; do unpack "$a" $T/classes; done
for a in $T/aar-test/*.aar; do unpack "$a" $T/test-classes; done

res=() packages=butterknife
for d in $T/aar/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && packages="$packages:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$packages"
